package com.valvabex.zhifu.wallet.activity.modules.addresslist.mobilerecharge;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvabex.zhifu.wallet.addresslist.adapter.ContactsAdapter;
import com.valvabex.common.utils.PermissionUtils2;
import com.valvabex.spileboard.R;
import com.valvabex.zhifu.wallet.activity.contacts.model.ContactEntry;
import com.valvabex.zhifu.wallet.activity.contacts.model.ContactSortKey;
import com.valvabex.zhifu.wallet.activity.pinyin.AsyncLoader2;
import com.valvabex.zhifu.wallet.activity.pinyin.CityPinyin;
import com.valvabex.zhifu.wallet.activity.pinyin.PhoneNumberValidator;
import com.valvabex.zhifu.wallet.activity.control.addresslist.widget.ContactSlideBar;
import com.valvabex.zhifu.wallet.activity.control.addresslist.widget.EditTextWithClear;
import com.valvabex.zhifu.wallet.activity.control.addresslist.widget.LoadingDialog2;
import com.valvabex.zhifu.wallet.activity.control.addresslist.widget.TitleBar;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

public class SelectRechargeNumberActivity extends GeneralStructuralActivity implements  TextWatcher
{
	private static final String[] SORT_PROJECTION = new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,// 0
			ContactsContract.CommonDataKinds.Phone.NUMBER,// 1
			ContactsContract.CommonDataKinds.Phone.PHOTO_ID, // 2
			ContactsContract.CommonDataKinds.Phone.CONTACT_ID, // 3
			ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY // 4
	};

	private static final String[] PROJECTION = new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,// 0
			ContactsContract.CommonDataKinds.Phone.NUMBER, // 1
			ContactsContract.CommonDataKinds.Phone.PHOTO_ID, // 2
			ContactsContract.CommonDataKinds.Phone.CONTACT_ID // 3
	};

	private int sdkVersion = 0;
	private ContactSlideBar sideBar;

	private TextView sectionHint;
	private TextView emptyHint;
	private ListView contactList;

	private HashMap<String, ArrayList<ContactEntry>> groupedContacts;
	private int[] sectionSizes;

	private final ArrayList<ContactEntry> contacts = new ArrayList<ContactEntry>();
	private final ArrayList<ContactSortKey> contactKeys = new ArrayList<ContactSortKey>();
	private final ArrayList<String> sectionLetters = new ArrayList<String>();
	private final ArrayList<ContactEntry> sortedContacts = new ArrayList<ContactEntry>();
	private EditTextWithClear searchBox;
	private ContactsAdapter adapter;
	String callbackName;

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first permission and result are checked. Denial closes the screen, because the
		// list would have no contacts to show.
		if (permissions.length > 0 && grantResults.length > 0
				&& permissions[0].equals(Manifest.permission.READ_CONTACTS) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Toast.makeText(getContext(), "授权成功", Toast.LENGTH_SHORT).show();
			// startLoad runs again after a grant, even though initViews already ran it. The
			// rebuild clears contacts, sectionLetters and sortedContacts before querying again.
			startLoad();
		} else {
			Toast.makeText(getContext(), "授权失败", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!PermissionUtils2.hasPermission(this, Manifest.permission.READ_CONTACTS))
			PermissionUtils2.requestPermissions(this, new String[] { Manifest.permission.READ_CONTACTS });
	}

	@Override
	public void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			// callbackName is returned unchanged in both result intents. It is null if the extra
			// is absent.
			callbackName = intent.getStringExtra("jsCallBack");
		}
	}

	@Override
	public void initViews()
	{
		setContentView(R.layout.addresslist_select_recharge_number);
		new TitleBar(this, "通讯录").applySkin();
		// sdkVersion is set here, before startLoad runs, because queryContacts and groupContacts
		// branch on it.
		sdkVersion = Build.VERSION.SDK_INT;
		contactList = (ListView) findViewById(R.id.listview_selectrechargenumber_contactlist);
		sideBar = (ContactSlideBar) findViewById(R.id.contactA2Z);
		sectionHint = (TextView) findViewById(R.id.textA2Z);
		emptyHint = (TextView) findViewById(R.id.myhint);
		searchBox = (EditTextWithClear) findViewById(R.id.edittext_group_contact_search);
		searchBox.addTextChangedListener(this);
		showList();
		startLoad();
		searchBox.setFocusable(true);
		searchBox.setFocusableInTouchMode(true);
		searchBox.requestFocus();

	}

	private LoadingDialog2 loadingDialog;
	private ContactLoadTask loadTask;

	/**
	 * A new dialog and task are created on every call. The dialog cannot be dismissed by touching
	 * outside it, so it stays up until the handler message arrives.
	 */
	private void startLoad() {
		loadingDialog = new LoadingDialog2(this);
		loadingDialog.setMessage(this.getResources().getString(R.string.addresslist_load_contacts));
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		loadTask = new ContactLoadTask();
		loadTask.execute(new String[0]);
	}

	@Override
	public void initData() {
	}

	private void showList()
	{
		contactList.setVisibility(View.VISIBLE);
		sideBar.setVisibility(View.VISIBLE);
		afterTextChanged(searchBox.getEditableText());
	}

	@Override
	public void afterTextChanged(Editable filterName)
	{
		// The adapter is created only when loading finishes, so typing before that changes
		// nothing. The call from showList during initViews is a no-op for the same reason.
		if (adapter == null)
		{
			return;
		}
		if (!filterName.toString().equals(""))
		{
			adapter.setFilter(filterName.toString());
			ArrayList<ContactEntry> currentContact1 = filterContacts(filterName.toString(), sortedContacts);
			adapter.setContacts(currentContact1);
			adapter.notifyDataSetChanged();
		} else
		{
			adapter.setFilter("");
			adapter.setContacts(sortedContacts);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// The hint is hidden while the search box holds any text and shown again when it is
		// cleared.
		if (s != null)
		{
			if (s.length() > 0)
			{
				emptyHint.setVisibility(View.GONE);
			} else
			{
				emptyHint.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * A null or empty number returns without setting a result, and the screen stays open.
	 */
	public void returnSelection(String selectphone, String selectename)
	{
		if (selectphone == null || selectphone.equals("")){
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("key_selectrechargenumber", selectphone);
		intent.putExtra("key_selectrecharegename", selectename);
		intent.putExtra("jsCallBack",callbackName);
		intent.putExtra("33",groupedContacts);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void rebuildContactList() {
		contacts.clear();
		sectionLetters.clear();
		sortedContacts.clear();
		// Without the permission the query is skipped, and the adapter is still built over empty
		// lists.
		if (PermissionUtils2.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
			queryContacts();
		}
		groupContacts();
		adapter = new ContactsAdapter(this, sectionLetters, sortedContacts, sectionSizes, "", "from_selectrechargenumber");
	}

	private void groupContacts() {
		groupedContacts = new HashMap<String, ArrayList<ContactEntry>>();
		ArrayList<String> letters = new ArrayList<String>();
		ArrayList<ContactEntry> sharpSections = new ArrayList<ContactEntry>();
		for (int i = 0; i < contacts.size(); i++) {
			ContactEntry contact = contacts.get(i);
			// contacts and contactKeys are read by the same index. They must be appended in pairs,
			// as queryContacts does, or a contact gets grouped under another contact's key.
			ContactSortKey key = contactKeys.get(i);
			String name = key.getName();
			String Letter = null;
			if (name != null && name.length() > 0) {
				// The section comes from the first character of the name abbreviation, lowercased.
				// A contact whose abbreviation is null or empty is placed in no section at all, so
				// it is never shown.
				Letter = name.toLowerCase().substring(0, 1);
				if (Letter.matches("[a-zA-Z]+")) {
					ArrayList<ContactEntry> contactArrayList;
					if (groupedContacts.containsKey(Letter)) {
						contactArrayList = groupedContacts.get(Letter);
					} else {
						contactArrayList = new ArrayList<ContactEntry>();
					}
					contactArrayList.add(contact);
					groupedContacts.put(Letter, contactArrayList);
					if (!letters.contains(Letter)) {
						letters.add(Letter);
					}
				} else {
					// Any first character that is not a Latin letter sends the contact to the "#"
					// section.
					sharpSections.add(contact);
				}
			}
		}
		// "#" is added before the letters, so it is always the first section when present. The
		// letters then follow LETTER_ORDER, not the order in which contacts were seen.
		if (sharpSections.size() > 0) {
			groupedContacts.put("#", sharpSections);
			sectionLetters.add("#");
		}
		for (String letter : PhoneNumberValidator.LETTER_ORDER) {
			if (letters.contains(letter)) {
				sectionLetters.add(letter);
			}
		}
		int sectionCount = sectionLetters.size();
		// sectionSizes is parallel to sectionLetters: entry i counts the rows of section i.
		// sortedContacts holds the sections back to back in the same order, which the adapter
		// relies on.
		sectionSizes = new int[sectionCount];
		for (int i = 0; i < sectionCount; i++) {
			String letter = sectionLetters.get(i);
			ArrayList<String> phones = new ArrayList<String>();
			ArrayList<ContactEntry> contactArrayList = groupedContacts.get(letter);
			if (contactArrayList != null) {
				// From API 11 the cursor is already ordered by SORT_KEY_PRIMARY, so each section
				// keeps its insertion order. Below that, the cursor is unsorted, and each section
				// is ordered by phone number using the Chinese collator.
				if (sdkVersion >= 11) {
					sectionSizes[i] = contactArrayList.size();
					for (ContactEntry contact : contactArrayList) {
						sortedContacts.add(contact);
					}
				} else {
					int rowNum = 0;
					for (ContactEntry contact : contactArrayList) {
						String phoneNumber = "";
						if (contact.getPhone() != null) {
							phoneNumber = contact.getPhone();
						}
						phones.add(phoneNumber);
						rowNum++;
					}
					sectionSizes[i] = rowNum;
					Collections.sort(phones, Collator.getInstance(java.util.Locale.CHINA));
					for (String phone : phones) {
						for (ContactEntry contact : contactArrayList) {
							String phone2 = "";
							if (contact.getPhone() != null) {
								phone2 = contact.getPhone();
							}
							if (phone2.equals(phone)) {
								sortedContacts.add(contact);
							}
						}
					}
				}
			}
		}
	}

	private ArrayList<ContactEntry> filterContacts(String filterName, ArrayList<ContactEntry> currentContact) {
		ArrayList<ContactEntry> filteredContact = new ArrayList<ContactEntry>();
		// An empty query gives an empty list. afterTextChanged never reaches this, because it
		// shows the full list for empty text.
		if (filterName.equals("")) {
			return filteredContact;
		}
		// A query containing any non-letter is matched as typed against the raw number and name. A
		// letters-only query is lowercased and matched against the pinyin forms.
		if (CityPinyin.containsNonLetter(filterName)) {
			ArrayList<ContactEntry> temp_filteredContact = new ArrayList<ContactEntry>();
			for (ContactEntry contact : currentContact) {
				String phone = contact.getPhone();
				String name = contact.getName();
				boolean filteredMobile = false;
				if (phone != null && phone.trim().length() >= 0) {
					// Prefix matches go straight into the result, and substring matches wait in
					// temp_filteredContact. Every prefix hit is therefore listed before every
					// substring hit, each group in input order.
					if (phone.startsWith(filterName)) {
						filteredContact.add(contact);
						filteredMobile = true;
					} else if (phone.contains(filterName)) {
						temp_filteredContact.add(contact);
						filteredMobile = true;
					}
				}
				if (name != null && name.trim().length() >= 0) {
					// A contact already matched on its number is not tested on its name, so it
					// appears at most once.
					if (!filteredMobile) {
						if (name.startsWith(filterName)) {
							filteredContact.add(contact);
						} else if (name.contains(filterName)) {
							temp_filteredContact.add(contact);
						}
					}
				}
			}
			filteredContact.addAll(temp_filteredContact);
		} else {
			filterName = filterName.toLowerCase();
			ArrayList<ContactEntry> temp_filteredContact = new ArrayList<ContactEntry>();
			for (ContactEntry contact : currentContact) {
				String phone = contact.getPhone();
				String name = contact.getName();
				boolean filteredMobile = false;
				if (phone != null && phone.trim().length() >= 0) {
					String filterPhone = CityPinyin.toPinyin(phone).toLowerCase();
					if (filterPhone.startsWith(filterName)) {
						filteredContact.add(contact);
						filteredMobile = true;
					} else if (filterPhone.contains(filterName)) {
						temp_filteredContact.add(contact);
						filteredMobile = true;
					}
				}
				if (name != null && name.trim().length() >= 0) {
					if (!filteredMobile) {
						String filterName1 = CityPinyin.toPinyin(name).toLowerCase();
						if (filterName1.startsWith(filterName)) {
							filteredContact.add(contact);
						} else if (filterName1.contains(filterName)) {
							temp_filteredContact.add(contact);
						}
					}
				}
			}
			filteredContact.addAll(temp_filteredContact);
		}
		return filteredContact;
	}

	private void queryContacts() {
		ContentResolver resolver = getContentResolver();
		Cursor cursor = null;
		if (sdkVersion >= 11) {
			// Column indices 0 to 3 read below match both projections. Only the sort order differs
			// between the two queries.
			cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, SORT_PROJECTION, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
		} else {
			cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null, null);
		}
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String phoneNumber = cursor.getString(1);
				// Numbers are checked twice: once as stored, and again after spaces, dashes and
				// underscores are stripped, since a number made only of separators becomes empty.
				if (TextUtils.isEmpty(phoneNumber)) {
					continue;
				}
				phoneNumber = phoneNumber.replace(" ", "").trim();
				phoneNumber = phoneNumber.replace("-", "").trim();
				phoneNumber = phoneNumber.replace("_", "").trim();
				if (TextUtils.isEmpty(phoneNumber)) {
					continue;
				}
				int len = phoneNumber.length();
				// Keeps only the last 11 characters, so a number with a country prefix still
				// reaches the validator as a bare 11-digit number. For example, a 14-character
				// cleaned number loses its first 3 characters.
				if (len > 11) {
					phoneNumber = phoneNumber.substring((len - 11));
				}
				// Rows that fail validation are skipped before anything is appended, which keeps
				// contacts and contactKeys the same length.
				if (!PhoneNumberValidator.isValid(phoneNumber)) {
					continue;
				}
				String contactName = cursor.getString(0);
				Long contactUid = cursor.getLong(3);
				Long photoId = cursor.getLong(2);
				ContactEntry contact = new ContactEntry();
				contact.name = contactName;
				contact.phone = phoneNumber;
				contact.setContactId(String.valueOf(contactUid));
				contact.setPhotoId((photoId));
				contacts.add(contact);
				ContactSortKey key = new ContactSortKey();
				String nameAbbreviation = CityPinyin.toAbbreviation(contactName);
				key.name = nameAbbreviation;
				contactKeys.add(key);
			}
			cursor.close();
		}
	}

	@Override
	public void skipSelection()
	{

		// Skipping still returns RESULT_OK, with empty strings for the number and name. The
		// callback name is echoed back either way.
		Intent intent = new Intent();
		intent.putExtra("key_selectrechargenumber", "");
		intent.putExtra("key_selectrecharegename", "");
		intent.putExtra("jsCallBack",callbackName);
		intent.putExtra("33",groupedContacts);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * The handler holds only a weak reference, so a pending message does not keep a finished
	 * activity alive. Once the activity is collected, the message is dropped.
	 */
	private static class ContactLoadHandler extends Handler {
		private final WeakReference<SelectRechargeNumberActivity> activityRef;

		public ContactLoadHandler(SelectRechargeNumberActivity activity) {
			super();
			activityRef = new WeakReference<SelectRechargeNumberActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef == null) {
				return;
			}
			SelectRechargeNumberActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			// The list, side bar and section hint are wired to the adapter only here, after
			// rebuildContactList has assigned it.
			activity.contactList.setAdapter(activity.adapter);
			activity.sideBar.setAdapter(activity.adapter);
			activity.sideBar.setListView(activity.contactList);
			activity.sideBar.setSectionTextView(activity.sectionHint);
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			Log.d("RechargNumberActivity", "init contact task finished");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AsyncLoader2.cancel(loadTask);
	}

	private class ContactLoadTask extends AsyncLoader2 {

		@Override
		protected Object doInBackground(Object[] objects) {
			return loadInBackground((String[]) objects);
		}

		protected String loadInBackground(String... args) {
			rebuildContactList();
			// The message is sent after rebuildContactList returns, so the handler always sees the
			// finished adapter and section data.
			handler.sendEmptyMessage(0);
			return null;
		}

	}

	private final Handler handler = new ContactLoadHandler(this);
	private boolean loaded = false;

}
