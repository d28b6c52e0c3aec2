/*
 * Adapter for a contact list split into lettered sections, where each section's rows sit together
 * and the sections follow the order of sectionNames. The constructor turns the per-section row
 * counts into first-row offsets. getView uses those offsets to show a letter header on each
 * section's first row, and the slide-bar lookups use them to map a letter to a row and a row to a
 * section. A row click goes either to the registered listener or back to the recharge-number
 * activity, depending on mode.
 */
package com.valvabex.zhifu.wallet.addresslist.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valvabex.spileboard.R;
import com.valvabex.zhifu.wallet.activity.contacts.model.ContactEntry;
import com.valvabex.zhifu.wallet.activity.control.addresslist.widget.ContactSlideBar;
import com.valvabex.zhifu.wallet.activity.modules.addresslist.mobilerecharge.SelectRechargeNumberActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ContactsAdapter extends BaseAdapter implements SectionIndexer {
    private LayoutInflater inflater;
    private ArrayList<String> sectionNames;
    private ArrayList<ContactEntry> contacts;
    /**
     * Row count of each section, in the same order as sectionNames.
     */
    private int[] sectionSizes;
    private String filter;
    /**
     * Maps each section title to the list position of its first row.
     */
    private HashMap<String, Integer> positionIndex;
    /**
     * Ascending first-row positions, e.g. sizes {3,2,4} give {0,3,5}.
     */
    private int[] sectionStarts;
    private String[] sectionTitles;
    private OnContactClickListener listener;
    private DisplayMetrics metrics;
    private String mode = "";
    private Context context;

    public interface OnContactClickListener {
        void onContactSelected(ContactEntry contact);
    }

    /**
     * The activity is kept as context so a click in "from_selectrechargenumber" mode can cast it
     * back and return the chosen number.
     */
    public ContactsAdapter(SelectRechargeNumberActivity contactsActivity, ArrayList<String> sectionNames,
                           ArrayList<ContactEntry> contacts, int[] sectionSizes, String filter, String mode) {
        inflater = LayoutInflater.from(contactsActivity);
        this.sectionNames = sectionNames;
        this.contacts = contacts;
        this.sectionSizes = sectionSizes;
        this.filter = filter;
        this.mode = mode;
        context = contactsActivity;
        metrics = contactsActivity.getResources().getDisplayMetrics();
        buildSectionIndex();
    }

    /**
     * If either input is null or their lengths differ, the map stays empty and sectionStarts and
     * sectionTitles stay unset.
     */
    private void buildSectionIndex() {
        positionIndex = new HashMap<String, Integer>();
        if (sectionNames == null || sectionSizes == null ||
            sectionNames.size() != sectionSizes.length)
            return;

        sectionStarts = new int[sectionNames.size()];
        sectionTitles = new String[sectionNames.size()];
        for (int i = 0; i < sectionNames.size(); i++) {
            sectionTitles[i] = sectionNames.get(i);
            if (i > 0) {
                sectionStarts[i] = sectionStarts[i - 1] + sectionSizes[i - 1];
            } else {
                sectionStarts[i] = 0;
            }
            positionIndex.put(sectionTitles[i], sectionStarts[i]);
        }
    }

    /**
     * Neither setter rebuilds the section offsets or notifies the list, so the section sizes given
     * to the constructor stay in use.
     */
    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setContacts(ArrayList<ContactEntry> contacts) {
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View currentView = convertView;

        final ContactEntry entry = contacts.get(position);
        // A recycled row reuses the child views cached in its tag instead of looking them up
        // again.
        if (convertView == null) {
            holder = new ViewHolder();
            currentView = inflater.inflate(R.layout.addresslist_contacts_item, null);

            holder.sectionHeader = (TextView) currentView.findViewById(R.id.textview_contacts_contact_sort);
            holder.sectionLine = currentView.findViewById(R.id.textview_contacts_contact_sortline);
            holder.nameText = (TextView) currentView.findViewById(R.id.textview_contacts_contact_list_realname);
            holder.phoneText = (TextView) currentView.findViewById(R.id.textview_contacts_contact_list_phonenum);
            holder.itemLayout = (LinearLayout) currentView.findViewById(R.id.linearlayout_contacts_contact_item);
            holder.topLine = currentView.findViewById(R.id.view_contacts_contact_item_top_line);
            holder.bottomLine = currentView.findViewById(R.id.view_contacts_contact_item_bottom_line);
            currentView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String name = entry.getName() == null ? "" : entry.getName();
        String phone = entry.getPhoneNumber();
        holder.phoneText.setText(phone);
        holder.nameText.setText(name);
        // The left padding is a fixed 20 raw pixels, not dp; the other sides keep their layout
        // values.
        holder.itemLayout.setPadding(20,
                                     holder.itemLayout.getPaddingTop(),
                                     holder.itemLayout.getPaddingRight(),
                                     holder.itemLayout.getPaddingBottom());

        LinearLayout.LayoutParams topLineLp = (LinearLayout.LayoutParams) holder.topLine.getLayoutParams();
        // Headers appear only while the filter is empty. With a filter, every row hides its header
        // and indents its top divider by 20dp.
        if (filter.equals("")) {
            holder.itemLayout.setVisibility(View.VISIBLE);
            int sectionIndex = findSectionIndex(position);
            if (sectionIndex != -1) {
                holder.sectionHeader.setText(sectionNames.get(sectionIndex).toUpperCase());
                holder.sectionHeader.setVisibility(View.VISIBLE);
                holder.sectionLine.setVisibility(View.VISIBLE);
                topLineLp.leftMargin = 0;
            } else {
                holder.sectionHeader.setVisibility(View.GONE);
                holder.sectionLine.setVisibility(View.GONE);

                // Rows inside a section get their divider indented 20dp; a section's first row
                // gets a full-width divider under its header.
                int linmar = (int) dpToPx(20);
                topLineLp.leftMargin = linmar;
            }
        } else {
            holder.sectionHeader.setVisibility(View.GONE);
            holder.sectionLine.setVisibility(View.GONE);

            int linmar = (int) dpToPx(20);
            topLineLp.leftMargin = linmar;
        }

        // The first row has no top divider and only the last row shows a bottom divider, so the
        // list is closed off once at each end.
        if (position == 0){
            holder.topLine.setVisibility(View.GONE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.topLine.setLayoutParams(topLineLp);
        }
        if (position == (getCount() - 1)){
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }

        // The listener is set again on every bind because it captures this position's entry; a
        // recycled view would otherwise report the contact it showed earlier.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // An empty mode notifies the listener, and "from_selectrechargenumber" hands the
                // phone and name to the activity; any other mode does nothing.
                if (mode.equals("") && listener != null && entry != null)
                    listener.onContactSelected(entry);
                if (mode.equals("from_selectrechargenumber")) {
                	((SelectRechargeNumberActivity)context).returnSelection(entry.getPhoneNumber(), entry.getName());
                }
            }
        });

        return currentView;
    }

    /**
     * Walks the running total of section sizes and returns the section that starts exactly at
     * position, else -1; sizes {3,2} give 0→0, 3→1, 1→-1.
     */
    private int findSectionIndex(int position) {
        int num = sectionNames.size();
        int count = 0;
        int index = 0;
        for (index = 0; index < num; index++) {
            if (position == count)
                return index;
            count += sectionSizes[index];
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        if (section >= 0) {
            String matchText = ContactSlideBar.getLabel(section);
            if (positionIndex.containsKey(matchText)) {
                return positionIndex.get(matchText);
            } else {
                return -1;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position >= 0 && position < getCount()) {
            int index = Arrays.binarySearch(sectionStarts, position);
            if (index < 0) {
                return -1;
            } else {
                return index;
            }
        }
        return -1;
    }

    private static class ViewHolder {
        private TextView sectionHeader;
        private View sectionLine;
        private TextView nameText;
        private TextView phoneText;
        private LinearLayout itemLayout;
        private View topLine;
        private View bottomLine;
    }

    /**
     * Scales by the screen density, so 20dp at density 2.0 is 40px.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
}
