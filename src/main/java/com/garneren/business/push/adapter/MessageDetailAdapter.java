package com.garneren.business.push.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garneren.business.push.R;
import com.garneren.business.push.bean.MessageListItem;

import java.util.List;

/**
 * The messages of one type: a text row, or an image-text row when the message has an image. A
 * dot marks unread messages. Taps and long presses on a row (ll_container) go to the item-child
 * listeners.
 */
public class MessageDetailAdapter extends BaseMultiItemQuickAdapter<MessageListItem, BaseViewHolder> {

    private final Context context;
    private final String messageTypeDesc;

    public MessageDetailAdapter(Context context, List<MessageListItem> data, String messageTypeDesc) {
        super(data);
        this.context = context;
        this.messageTypeDesc = messageTypeDesc;
        addItemType(MessageListItem.TEXT_TYPE, R.layout.message_item_text);
        addItemType(MessageListItem.IMAGE_TEXT_TYPE, R.layout.message_item_image_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListItem item) {
        String title = item.messageTitle != null ? item.messageTitle : messageTypeDesc;
        helper.setText(R.id.tv_title, title)
                .setText(R.id.tv_content, item.messageContent != null ? item.messageContent : "")
                .setText(R.id.tv_time, item.updateTime > 0 ? DateFormat.format("yyyy-MM-dd HH:mm", item.updateTime) : "");
        helper.getView(R.id.v_unread).setVisibility(item.unread == 0 ? View.VISIBLE : View.INVISIBLE);
        if (item.getItemType() == MessageListItem.IMAGE_TEXT_TYPE) {
            Glide.with(context).load(item.messageImage).into((ImageView) helper.getView(R.id.iv_image));
        }
        helper.addOnClickListener(R.id.ll_container).addOnLongClickListener(R.id.ll_container);
    }
}
