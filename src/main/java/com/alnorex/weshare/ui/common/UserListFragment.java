/*
 * Shows a user's contact list grouped into alphabetical sections, with live search, a letter
 * sidebar for jumping between sections, and either tap-to-open or multi-select behaviour.
 * newInstance stores the arguments, and onCreate reads them. onActivityCreated then wires the
 * views, builds the UserListAdapter and starts a loader whose callbacks receive this fragment.
 * Each search edit matches the query against display name and user name, either as a plain
 * substring or through pinyin spellings and initials. It stores the match ranges in the adapter
 * and regroups the kept users with buildSections. Long-press offers deletion, which leads to
 * removeUser sending the request and ApiDialogCallback reporting the result.
 */
package com.alnorex.weshare.ui.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.adapter.Highlight;
import com.alnorex.weshare.ui.adapter.MatchRange;
import com.alnorex.weshare.ui.adapter.UserListAdapter;
import com.alnorex.weshare.ui.events.adapter.DataChangeListener;
import com.alnorex.weshare.util.DensityUtils;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.IntentFactory;
import com.alnorex.weshare.widget.LetterSidebar;
import com.alnorex.weshare.widget.LoadingView;
import com.alnorex.weshare.widget.StringCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class UserListFragment extends Fragment
{
    static final String TAG = UserListFragment.class.getSimpleName();

    /**
     * The unfiltered list that search filters from. When the query is empty, this list itself is
     * handed to buildSections, which can reorder it in place.
     */
    List<User> users = new ArrayList<>();
    PinyinComparator pinyinHelper = new PinyinComparator();

    public UserListAdapter adapter;

    /**
     * Id of the user whose list is shown; it is passed to the user-screen intent and to
     * FriendService.deleteFriend.
     */
    int userId;
    /**
     * Holds the current non-empty query, or null once the search box is cleared.
     */
    String searchQuery;
    /**
     * Format string filled with the adapter row count for the footer; it is loaded once in
     * onActivityCreated.
     */
    String countFormat;
    /**
     * Ids that cannot be toggled; copied into the adapter's disabledIds.
     */
    private ArrayList<Integer> filterIds;
    /**
     * Ids selected on entry; copied into the adapter's selectedIds.
     */
    private ArrayList<Integer> selectedIds;

    LoadingView loadingView;
    StickyListHeadersListView listView;
    EditText searchBox;
    TextView countView;
    private TextView emptyText;
    private View footerView;

    /**
     * Records the footer's current state so setFooterVisible touches the view only when the state
     * changes.
     */
    private boolean footerVisible;
    /**
     * True only when both the filter list and the selected list were supplied.
     */
    private boolean multiSelect;

    /**
     * With no filter or selected lists stored, onCreate leaves this fragment in browsing mode.
     */
    public static UserListFragment newInstance(int userId)
    {
        UserListFragment fragment = new UserListFragment();
        Bundle args = new Bundle();
        args.putInt("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Multi-select mode is enabled only if both lists are non-null; a null in either one falls
     * back to browsing mode.
     */
    public static UserListFragment newInstance(int userId, ArrayList<Integer> filter, ArrayList<Integer> selected)
    {
        UserListFragment fragment = new UserListFragment();
        Bundle args = new Bundle();
        args.putInt("userId", userId);
        args.putIntegerArrayList("filter", filter);
        args.putIntegerArrayList("selected", selected);
        fragment.setArguments(args);
        return fragment;
    }

    public UserListFragment()
    {
    }


    /**
     * getArguments() is dereferenced directly, so the fragment has to be created through a
     * newInstance factory. The options menu with select-all is requested only in multi-select
     * mode.
     */
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        userId = args.getInt("userId");
        filterIds = args.getIntegerArrayList("filter");
        selectedIds = args.getIntegerArrayList("selected");

        if (filterIds != null && selectedIds != null) {
            multiSelect = true;
            setHasOptionsMenu(true);
        } else {
            multiSelect = false;
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_user_list, container, false);
    }

    /**
     * The listeners set up here read adapter and listView, which are assigned further down. They
     * can do so safely because they only fire after this method has returned.
     */
    @Override public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        View view = getView();

        searchBox = (EditText) view.findViewById(R.id.search_box);
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the search action runs the filter, but every editor action is consumed by
                // returning true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = searchBox.getText().toString();
                    // An empty query shows every user with no highlights and restores the normal
                    // empty-list message.
                    boolean highlightMatches = !TextUtils.isEmpty(query);
                    adapter.highlightMatches = highlightMatches;

                    SparseArray<Highlight> highlights = new SparseArray<>();
                    List<User> filteredList;

                    if (!highlightMatches) {
                        UserListFragment.this.setEmptyMessage(R.string.user_list_empty);
                        searchQuery = null;
                        filteredList = users;
                    } else {
                        UserListFragment.this.setEmptyMessage(R.string.search_not_matched);
                        searchQuery = query;
                        filteredList = new ArrayList<>();
                        // Decided once per query: a query made only of ASCII letters and digits
                        // switches matching to pinyin spellings.
                        boolean isQueryAlphanumeric = isAlphanumeric(query);
                        for (User user : users) {
                            String displayName = user.getDisplayName();
                            String userName = user.userName;
                            MatchRange displayNameRange = matchDisplayName(displayName, query, isQueryAlphanumeric);
                            MatchRange usernameRange = new MatchRange();
                            // The user name is searched only when it differs from the display
                            // name, so the same text is not matched twice; otherwise its range
                            // stays inactive.
                            if (!displayName.equals(userName)) {
                                usernameRange = matchDisplayName(userName, query, isQueryAlphanumeric);
                            }
                            // A user is kept if either name matches. The Highlight is keyed by
                            // userId so the adapter can find both ranges for each row.
                            if (displayNameRange.active || usernameRange.active) {
                                Highlight highlight = new Highlight();
                                highlight.textRange = displayNameRange;
                                highlight.nameRange = usernameRange;
                                highlights.put(user.userId, highlight);
                                filteredList.add(user);
                            }
                        }
                    }
                    adapter.matchRanges = highlights;
                    buildSections(filteredList);
                }
                return true;
            }
        });
        searchBox.addTextChangedListener(new TextWatcher()
        {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Runs the same filtering as the search action on every keystroke, so results
                // update while typing.
                String query = searchBox.getText().toString();
                boolean highlightMatches = !TextUtils.isEmpty(query);
                adapter.highlightMatches = highlightMatches;

                SparseArray<Highlight> highlights = new SparseArray<>();
                List<User> filteredList;
                if (!highlightMatches) {
                    UserListFragment.this.setEmptyMessage(R.string.user_list_empty);
                    searchQuery = null;
                    // This is the users list itself, not a copy, so buildSections works directly
                    // on users.
                    filteredList = users;
                } else {
                    UserListFragment.this.setEmptyMessage(R.string.search_not_matched);
                    searchQuery = query;
                    filteredList = new ArrayList<>();
                    boolean isQueryAlphanumeric = isAlphanumeric(query);
                    for (User user : users) {
                        String displayName = user.getDisplayName();
                        String userName = user.userName;
                        MatchRange displayNameRange = matchDisplayName(displayName, query, isQueryAlphanumeric);
                        MatchRange usernameRange = new MatchRange();
                        if (!displayName.equals(userName)) {
                            usernameRange = matchDisplayName(userName, query, isQueryAlphanumeric);
                        }
                        if (displayNameRange.active || usernameRange.active) {
                            Highlight highlight = new Highlight();
                            highlight.textRange = displayNameRange;
                            highlight.nameRange = usernameRange;
                            highlights.put(user.userId, highlight);
                            filteredList.add(user);
                        }
                    }
                }
                adapter.matchRanges = highlights;
                buildSections(filteredList);
            }

            @Override public void afterTextChanged(Editable s)
            {
            }
        });
        LetterSidebar letterSidebar = (LetterSidebar) view.findViewById(R.id.letter_sidebar);
        letterSidebar.setOnLetterChangedListener(new StringCallback()
        {
            @Override public void onValue(String value)
            {
                // Stays -1 when no section carries the tapped letter, and in that case the list
                // does not move.
                int position = -1;
                UserListAdapter adapter = UserListFragment.this.adapter;
                for (int i = 0, sectionCount = adapter.sectionTitles.size(); i < sectionCount; i++) {
                    if (adapter.sectionTitles.get(i).equals(value)) {
                        position = adapter.getPositionForSection(i);
                        break;
                    }
                }
                if (position >= 0) {
                    // Adapter positions exclude list header views while setSelection counts them,
                    // so the header count is added.
                    position += UserListFragment.this.listView.getHeaderViewsCount();
                    UserListFragment.this.listView.setSelection(position);
                }
            }
        });
        listView = (StickyListHeadersListView) view.findViewById(R.id.user_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Converts the list position back to an adapter position; rows for which getUser
                // returns null are ignored.
                position -= UserListFragment.this.listView.getHeaderViewsCount();
                User user = UserListFragment.this.adapter.getUser(position);
                if (user != null) {
                    if (UserListFragment.this.adapter.selectionEnabled) {
                        UserListAdapter adapter = UserListFragment.this.adapter;
                        int userId = (int) adapter.getItemId(position);
                        // A disabled id is never toggled, but the adapter is still refreshed.
                        if (!adapter.isIdDisabled(userId)) {
                            if (adapter.selectedIds.contains(userId)) {
                                adapter.selectedIds.remove(userId);
                            } else {
                                adapter.selectedIds.add(userId);
                            }
                        }
                        UserListFragment.this.adapter.notifyDataSetChanged();
                    } else {
                        // Outside selection mode, a tap opens the tapped user's screen, built with
                        // this fragment's owning userId.
                        Intent intent = IntentFactory.buildUserIntentForUser(UserListFragment.this.getActivity(), UserListFragment.this.userId, user);
                        startActivity(intent);
                    }
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                position -= UserListFragment.this.listView.getHeaderViewsCount();
                // Deletion is offered only in browsing mode; in selection mode a long-press does
                // nothing but is still consumed.
                if (!UserListFragment.this.adapter.selectionEnabled) {
                    position = position - UserListFragment.this.listView.getHeaderViewsCount();
                    final User me = UserListFragment.this.adapter.getUser(position);
                    if (me != null) {
                        // A one-item menu whose Delete entry is handled by ConfirmDeleteListener,
                        // which gets this fragment and the user.
                        AlertDialog dialog =
                            DialogUtils.createItemsDialog(getActivity(), new String[] {getString(R.string.delete)}, new ConfirmDeleteListener(UserListFragment.this, me));
                        DialogUtils.showStyledDialog(getActivity(), dialog);
                    }
                }
                return true;
            }
        });
        // Starting at true makes the setFooterVisible(false) call below see a change, so the
        // footer really is hidden before any data arrives.
        footerVisible = true;
        // 15dp of vertical footer padding converted to pixels.
        int padding = DensityUtils.dpToPx(getActivity(), 15);
        View footerHolder = LayoutInflater.from(getActivity()).inflate(R.layout.streamer_list_footer, null);
        footerView = footerHolder.findViewById(R.id.footer);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setBackgroundColor(getResources().getColor(R.color.primary_background));
        countView = (TextView) footerHolder.findViewById(R.id.countView);
        countView.setTextSize(16);
        countFormat = getActivity().getString(R.string.user_count_format);
        setFooterVisible(false);
        listView.addFooterView(footerHolder);

        adapter = new UserListAdapter(getActivity());
        // The adapter's sets are cleared and then replaced with HashSet copies of the argument
        // lists. Toggling therefore never changes the lists held in the arguments Bundle.
        adapter.selectedIds.clear();
        if (selectedIds != null) {
            adapter.selectedIds = new HashSet<>(selectedIds);
        }
        adapter.disabledIds.clear();
        if (filterIds != null) {
            adapter.disabledIds = new HashSet<>(filterIds);
        }
        adapter.selectionEnabled = multiSelect;
        // Keeps the footer in step with the adapter: hidden when the adapter is empty, otherwise
        // showing the row count. The count is skipped when getActivity() is null.
        adapter.dataChangeListener = new DataChangeListener()
        {
            @Override public void onDataChanged()
            {
                if (adapter.isEmpty()) {
                    UserListFragment.this.setFooterVisible(false);
                } else if (UserListFragment.this.getActivity() != null) {
                    // Locale.US keeps the number formatting independent of the device locale.
                    String count = String.format(Locale.US, countFormat, adapter.getCount());
                    countView.setText(count);
                    UserListFragment.this.setFooterVisible(true);
                }
            }
        };
        listView.setAdapter(adapter);
        View empty = view.findViewById(R.id.emptyList);
        ((ImageView)empty.findViewById(R.id.iconView)).setImageResource(R.drawable.icon_user);
        emptyText = (TextView) empty.findViewById(android.R.id.empty);
        // In multi-select mode the empty view shows a hint. Any later search replaces that text
        // through setEmptyMessage.
        if (multiSelect) {
            emptyText.setText(R.string.user_list_multi_select_hint);
        } else {
            emptyText.setText(R.string.user_list_empty);
        }
        listView.setEmptyView(empty);
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        loadingView.showLoading();
        // initLoader reuses an existing loader with the same id, so a recreated fragment
        // reattaches to it instead of starting over.
        getLoaderManager().initLoader(4105, null, new UserListLoaderCallbacks(this));
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.fragment_user_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Select-all acts as a toggle. If every enabled, non-disabled row is already selected, the
     * whole selection is cleared; otherwise every such row is added.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case R.id.action_select_all: {
                if (adapter != null) {
                    UserListAdapter adapter = this.adapter;
                    boolean allSelect = true;
                    // Stops at the first selectable row that is not yet selected; rows where
                    // isEnabled is false are skipped.
                    for (int i = 0, count = adapter.getCount(); i < count; i++) {
                        if (adapter.isEnabled(i)) {
                            int userId = (int) adapter.getItemId(i);
                            if (!adapter.disabledIds.contains(userId) && !adapter.selectedIds.contains(userId)) {
                                allSelect = false;
                                break;
                            }
                        }
                    }
                    if (allSelect) {
                        // clear() also drops any selected id not currently shown, for example one
                        // hidden by the search filter.
                        adapter.selectedIds.clear();
                    } else {
                        for (int i = 0, count = adapter.getCount(); i < count; i++) {
                            if (adapter.isEnabled(i)) {
                                int userId = (int) adapter.getItemId(i);
                                if (!adapter.disabledIds.contains(userId)) {
                                    adapter.selectedIds.add(userId);
                                }
                            }
                        }
                    }
                    this.adapter.notifyDataSetChanged();
                }

                break;
            }
            default:break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for confirmation; ContactActionListener receives this fragment and the user.
     */
    void showConfirmDialog(User user)
    {
        AlertDialog dialog = DialogUtils.createConfirmDialog(getActivity(), getString(R.string.user_remove_confirm), new ContactActionListener(this, user));
        DialogUtils.showStyledDialog(getActivity(), dialog);
    }

    /**
     * The progress dialog shown here is dismissed by ApiDialogCallback.onFinish; the list itself
     * is not touched by this method.
     */
    void removeUser(User user)
    {
        ProgressDialog dialog = DialogUtils.createProgressDialog(getActivity());
        DialogUtils.showStyledDialog(getActivity(), dialog);
        ApiDialogCallback callback = new ApiDialogCallback(this, dialog);
        FriendService.deleteFriend(userId, user, callback);
    }

    /**
     * Only a transition changes the view, so repeated calls with the same value just rewrite the
     * flag.
     */
    private void setFooterVisible(boolean visible)
    {
        if (!footerVisible && visible) {
            footerView.setVisibility(View.VISIBLE);
        } else if (footerVisible && !visible) {
            footerView.setVisibility(View.GONE);
        }
        footerVisible = visible;
    }

    /**
     * emptyText is assigned in onActivityCreated, so this must not run before that.
     */
    final void setEmptyMessage(int resId)
    {
        emptyText.setText(resId);
    }

    // Groups users by the first letter of their name; names without a letter go to a trailing "*" section.
    void buildSections(List<User> list)
    {
        // The TreeMap keeps section start positions in ascending order; keys are adapter positions
        // and values are upper-case letters or "*".
        Map<Integer, String> sections = new TreeMap<>();
        List<User> specialUsers = new ArrayList<>();
        // A new section starts only when the letter differs from the previous one, so a list not
        // ordered by pinyin would get repeated letters.
        String pre = "";
        for (int i = 0, size = list.size(); i < size; i++) {
            User user = list.get(i);
            String first = PinyinComparator.toPinyin(user.getDisplayName());
            String fl = null;
            Character c;
            // Only a first pinyin character from a to z counts. An empty spelling, an upper-case
            // letter or any other character sends the user to the special group.
            if (!TextUtils.isEmpty(first) && (c = first.charAt(0)) >= 'a' && c <= 'z') {
                fl = String.valueOf(c);
            }
            if (fl == null) {
                specialUsers.add(user);
            } else if (!fl.equals(pre)) {
                pre = fl;
                // Subtracting the special users seen so far gives the position they will have once
                // specials are moved out. For example, with spellings starting a, 9, b, the third
                // user has i=2 and one special before it, so section B starts at 1.
                sections.put(i - specialUsers.size(), fl.toUpperCase());
            }
        }
        // The passed list is reordered in place: special users are removed and appended after a
        // "*" section that begins at the first of their new positions.
        if (!specialUsers.isEmpty()) {
            for (User user : specialUsers) {
                list.remove(user);
            }
            sections.put(list.size(), "*");
            for (User user : specialUsers) {
                list.add(user);
            }
        }
        adapter.setData(list, sections);
    }

    // For alphanumeric queries, matches against the full pinyin spelling first, then against the initials.
    private static MatchRange matchDisplayName(String name, String query, boolean alphaNumericQuery)
    {
        // An inactive range means no match; start and end are character indexes into name, with
        // end exclusive.
        MatchRange range = new MatchRange();
        int len = query.length();
        // Queries that are not purely ASCII letters and digits, such as ones with spaces or
        // non-ASCII characters, use a plain substring search.
        if (!alphaNumericQuery) {
            int index = name.indexOf(query);
            if (index >= 0) {
                range.active = true;
                range.start = index;
                range.end = index + len;
            }
        } else {
            int nameLen = name.length();
            String[] matchPinyins = new String[nameLen];
            Character c;
            // Each character is spelled on its own; one with no spelling becomes a single space.
            // Every slot therefore has at least one character, which the initials step below
            // relies on.
            for (int m = 0; m < nameLen; m++) {
                c = name.charAt(m);
                String pinyin = PinyinComparator.toPinyin(String.valueOf(c));
                if (pinyin.length() == 0) {
                    matchPinyins[m] = " ";
                } else {
                    matchPinyins[m] = pinyin;
                }
            }
            // Each offset entry records where a character's spelling starts in the joined string,
            // and a final entry holds the total length. For example, if two characters spell
            // "zhang" and "san", the string is "zhangsan" and the offsets are [0, 5, 8].
            List<Integer> offset = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            for (int m = 0; m < nameLen; m++) {
                offset.add(builder.length());
                builder.append(matchPinyins[m]);
            }
            offset.add(builder.length());
            int index = builder.toString().indexOf(query);
            // A match counts only if it starts exactly on a spelling boundary. "san" found at 5
            // gives start 1, while "ang" found at 2 does not. A failed indexOf returns -1, which
            // equals no offset, so it also falls through.
            int start = indexOfOffset(offset, index, true);
            if (start >= 0) {
                // The end rounds up to the next boundary so a partial spelling covers its whole
                // character. "zhangs" ends at 6, the first offset of at least 6 is 8, and so end
                // is 2.
                int end = indexOfOffset(offset, index + len, false);
                range.active = true;
                range.start = start;
                range.end = end;
            } else {
                // Falls back to the first letter of each spelling, so "zs" matches the example
                // name from 0 to 2. Here string indexes and character indexes line up one to one.
                builder = new StringBuilder();
                for (int m = 0; m < nameLen; m++) {
                    builder.append(matchPinyins[m].substring(0, 1));
                }
                index = builder.toString().indexOf(query);
                if (index >= 0) {
                    range.active = true;
                    range.start = index;
                    range.end = index + len;
                }
            }
        }
        return range;
    }

    /**
     * Returns the index of the first offset equal to the value (equals true) or at least the value
     * (equals false), or -1 if there is none. Because offsets ascend, this is the nearest
     * boundary.
     */
    private static int indexOfOffset(List<Integer> list, int offset, boolean equals)
    {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int pos = list.get(i);
            if (equals) {
                if (offset == pos) {
                    return i;
                }
            } else if (offset <= pos) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True only for ASCII digits and letters. It rejects everything below '0', the punctuation
     * between '9' and 'A' and between 'Z' and 'a', and anything above 'z'. An empty string returns
     * true, but callers pass only non-empty queries.
     */
    private static boolean isAlphanumeric(String s)
    {
        int len = s.length();
        for (int i = 0; i < len; i++) {
            Character c = s.charAt(i);
            if (c < '0' || (c >= ':' && c <= '@') || (c > 'Z' && c <= '`') || c > 'z') {
                return false;
            }
        }
        return true;
    }

    /**
     * Finds a display name by id with a linear scan of the adapter's users; returns null when no
     * user has that id.
     */
    public final String getUserName(Integer userId)
    {
        UserListAdapter adapter = this.adapter;
        int id = userId;
        for (User user : adapter.users) {
            if (user.userId == id) {
                return user.getDisplayName();
            }
        }
        return null;
    }
}
