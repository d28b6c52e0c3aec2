/*
 * Draws a vertical column of 27 index letters ('#' then A to Z) and turns touches on it into list
 * jumps. The touch's y position picks a letter slot, the SectionIndexer maps that slot to an
 * adapter position, and the ListView is scrolled there. While the finger is down, the chosen
 * letter is shown in a caller-supplied TextView, which is hidden 200 ms after the finger lifts.
 * setListView and setSectionTextView must be called before touches arrive, because both are
 * dereferenced once the indexer returns a position other than -1.
 */
package com.valvabex.zhifu.wallet.activity.control.addresslist.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valvabex.spileboard.R;

/**
 * 该类是一个SlideBar。显示一列索引字母，触摸索引字母后，背景色将变深，并且对应的联系人列表跳转到相应行
 */
public class ContactSlideBar extends View {
	
	/**
	 * 索引字母对应的字符数组
	 */
	public static final char[] INDEX_CHARS = new char[] {'#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
			'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };
	/**
	 * 索引字母对应的字符串数组
	 */
	public static final String[] INDEX_LABELS = new String[] { "#", "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m",
			"n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z" };
	
	private ListView listView;
	private SectionIndexer sectionIndexer;
	
	private Paint paint;
	
	/**
	 * Height of one letter slot in pixels. It is 50 until the first measure replaces it with the
	 * view height divided by 27.
	 */
	private int itemHeight = 50;
	
	/** 用于显示所点击的索引字符 */
	private TextView sectionText;
	
	/**
	 * Posted with a 200 ms delay on up or cancel, and removed again on the next touch. It hides
	 * the section TextView only if one was set.
	 */
	private Runnable hideRunnable;
	
	public ContactSlideBar(Context context) {
		super(context);
		init();
	}

	public ContactSlideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ContactSlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		paint = new Paint();
		int color = getResources().getColor(R.color.addresslist_color_008723);
		paint.setColor(color);
		paint.setAntiAlias(true);
		int textSize = getContext().getResources().getDimensionPixelSize(R.dimen.addresslist_text_size_13);
		paint.setTextSize(textSize);
		paint.setTextAlign(Align.CENTER);
		Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
		paint.setTypeface(font);
		
		hideRunnable = new Runnable() {
			
			@Override
			public void run() {
				if(sectionText != null)
					sectionText.setVisibility(View.GONE);
			}
		};
		
		// Idle background with alpha 1. Touching switches to 0x13000000, and up or cancel restores
		// this value.
		setBackgroundColor(0x01000000);
	}

	/**
	 * 设置ListView对象
	 * @param listView
	 */
	public void setListView(ListView listView) {
		this.listView = listView;
	}
	
	/**
	 * 设置联系人列表对应的SectionIndexer对象
	 * @param sectionIndexer
	 */
	public void setAdapter(SectionIndexer sectionIndexer) {
		this.sectionIndexer = sectionIndexer;
	}
	
	public void setSectionTextView(TextView sectionTextView) {
		this.sectionText = sectionTextView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		
		
		int action = event.getAction();
		
		if(action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			setBackgroundColor(0x01000000);
			
			postDelayed(hideRunnable, 200);
		}else {
			setBackgroundColor(0x13000000);
			
			// 取消隐藏索引字符的延时，防止刚显示就被隐藏
			removeCallbacks(hideRunnable);
			
			// Java integer division truncates toward zero. For example, with itemHeight 30, y 95
			// gives index 3 ('C'), y 900 clamps to 26 ('Z'), and y -35 gives -1, which clamps to 0
			// ('#').
			int i = (int) event.getY();
			int index = i / itemHeight;
			if (index >= INDEX_LABELS.length) {
				index = INDEX_LABELS.length - 1;
			} else if (index < 0) {
				index = 0;
			}
			// Only down and move events navigate. Any other action just keeps the darker
			// background and is consumed.
			if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
				int pos  = -1;
				if(sectionIndexer != null)
					pos = sectionIndexer.getPositionForSection(index);
				
				// pos stays -1 when no indexer is set, and the indexer may also return -1. In both
				// cases the letter is not shown and the list does not move.
				if (pos == -1) {
					return true;
				}
				
				sectionText.setVisibility(View.VISIBLE);
				sectionText.setText(String.valueOf(INDEX_CHARS[index]));
				
				// Header views take the first ListView positions, so the adapter position is
				// shifted by their count. For example, one header and pos 4 selects row 5.
				if(listView.getHeaderViewsCount() > 0) {
					listView.setSelection(pos + listView.getHeaderViewsCount());
				}else {
					listView.setSelection(pos);
				}
			}
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Leftover pixels fall below the last letter. For example, a height of 550 gives slots of
		// 20, leaving 10 pixels unused.
		itemHeight = getMeasuredHeight() / INDEX_LABELS.length;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int x = getMeasuredWidth() / 2;
		for (int i = 0; i < INDEX_LABELS.length; i++) {
			// Letter i gets its baseline at (i + 1) * itemHeight, the bottom of its slot. It is
			// centred horizontally because the paint uses Align.CENTER.
			canvas.drawText(String.valueOf(INDEX_CHARS[i]), x, itemHeight + (i * itemHeight), paint);
		}
		
		super.onDraw(canvas);
	}
	
	/**
	 * pos must be 0 to 26, or an ArrayIndexOutOfBoundsException is thrown. The result is the
	 * lowercase label, while the bar draws the uppercase INDEX_CHARS.
	 */
	public static String getLabel(int pos) {
		return INDEX_LABELS[pos];
	}
}
