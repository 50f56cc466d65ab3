/*
 * Shows one photo of an event with its comments, likes, sharing, saving, reporting and a comment
 * input. The photo arrives from a loader, while setEvent and setUsers supply the event and users;
 * refreshUi draws only once photo, event and user map are all present, and attaches most click
 * handlers then. loadPhotoIfReady starts the network fetch and the first comment page once the
 * fragment is visible and its activity created. Comment sends, deletes, likes and page loads go
 * through small callback classes in this package that write back into the package-visible fields
 * and then call updateCommentCount and updateFooter.
 */
package com.alnorex.weshare.ui.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AvatarManager;
import com.alnorex.weshare.api.CommentManager;
import com.alnorex.weshare.api.ObjectLinkCache;
import com.alnorex.weshare.api.PhotoRepository;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.Photo;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.adapter.CommentAdapter;
import com.alnorex.weshare.ui.adapter.CommentActionListener;
import com.alnorex.weshare.ui.common.ImageZoomPage;
import com.alnorex.weshare.util.ContentFormatter;
import com.alnorex.weshare.util.DateFormatter;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.FileUtils;
import com.alnorex.weshare.util.FileUtils2;
import com.alnorex.weshare.util.IntentFactory;
import com.alnorex.weshare.util.ReportIntentBuilder;
import com.alnorex.weshare.util.ShareDialog;
import com.alnorex.weshare.util.ToastUtils;
import com.alnorex.weshare.widget.CheckableImage;
import com.alnorex.weshare.widget.DynamicHeightImageView;
import com.alnorex.weshare.widget.LinkTouchMethod;
import com.alnorex.weshare.widget.VolleyImageView;
import com.alnorex.weshare.widget.message.MessageLayout;
import com.alnorex.weshare.widget.message.MessageLayoutBuilder;
import com.alnorex.weshare.widget.message.OnInputChangedListener;
import com.alnorex.weshare.widget.message.OnInputFinishedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends Fragment
        implements View.OnClickListener, CommentActionListener,
        OnInputChangedListener, OnInputFinishedListener {

    public static final String     TAG = PhotoFragment.class.getSimpleName();

    private TextView               timeText;
    private TextView               descriptionText;
    private DynamicHeightImageView photoImage;
    private ImageView              gifBadge;
    private ImageView              likeIcon;
    private TextView               likeCountText;
    private View                   likeButton;
    private TextView               commentCountText;
    private View                   commentButton;
    /**
     * Holds three header views (photo, photo details, load footer) above the comments, so the
     * comment at list index i sits at adapter position i plus the header count.
     */
    ListView                       commentList;
    private View                   footerView;
    private View                   footerDivider;
    private ProgressBar            footerProgress;
    private TextView               footerText;
    private View                   shareArea;
    private CheckableImage         checkableLike;
    private View                   likeShareButton;
    private View                   commentShareButton;
    private View                   shareButton;
    private View                   saveButton;
    MessageLayout                  messageLayout;
    View                           inputArea;
    /**
     * Read from the arguments with default -1 and compared with author ids to choose menu items
     * and to choose between reply and options.
     */
    int                            currentUserId;
    private int                    eventId;
    int                            photoId;
    private User                   currentUser;
    Event                          event;
    Photo                          photo;
    private ShareDialog            shareHelper;
    private File                   photoFile;
    private User                   replyToUser;
    /**
     * Paging cursor sent with each comment request; updateFooter treats -1 as no more pages, and
     * loadComments resets it to 0 while the list is empty.
     */
    int                            nextCursor;
    CommentAdapter                 commentAdapter;
    /**
     * Shared with commentAdapter; callbacks add and remove entries here and then call
     * updateCommentCount, which notifies the adapter.
     */
    List<Comment>                  comments;
    /**
     * Latest comment page request, released in onDestroy when it holds a releasable.
     */
    ApiCallback<List<Comment>>     commentRequest;
    private View                   commentBox;
    private TextView               deleteButton;
    private VolleyImageView        avatarImage;
    private TextView               userNameText;

    /**
     * Built by setUsers keyed by user id; while it is null refreshUi does not draw.
     */
    private SparseArray<User>      userMap;
    /**
     * visibleToUser and activityCreated are each set true once and never cleared in this class;
     * with needsLoad they form the three conditions of loadPhotoIfReady.
     */
    private boolean                visibleToUser = false;
    private boolean                activityCreated = false;
    boolean                        needsLoad = true;
    /**
     * 0 means no reply target; onCommentDelete sets it together with replyToUser and
     * resetCommentInput clears both.
     */
    private int                    replyToCommentId = 0;
    /**
     * Saved across recreation under "is_footer_visible"; setFooterVisible acts only when this
     * value changes.
     */
    private boolean                footerVisible = true;

    /**
     * Stores the ids as arguments so onCreate can read them back; onCreate turns a missing id into
     * -1.
     */
    public static PhotoFragment newInstance(int userId, int eventId, int photoId) {
        PhotoFragment f = new PhotoFragment();
        Bundle args = new Bundle();
        args.putInt(ExtraKeys.userId, userId);
        args.putInt(ExtraKeys.eventId, eventId);
        args.putInt(ExtraKeys.photoId, photoId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        currentUserId = args.getInt(ExtraKeys.userId, -1);
        eventId = args.getInt(ExtraKeys.eventId, -1);
        photoId = args.getInt(ExtraKeys.photoId, -1);
        nextCursor = 0;
        comments = new ArrayList<Comment>();
        shareHelper = new ShareDialog(getActivity());
        // restore states
        if (savedInstanceState != null) {
            footerVisible = savedInstanceState.getBoolean("is_footer_visible", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_photo, container, false);

        View layoutPhoto = LayoutInflater.from(getActivity()).inflate(R.layout.item_photo, null);
        photoImage = (DynamicHeightImageView) layoutPhoto.findViewById(R.id.iv_photo);
        commentBox = layoutPhoto.findViewById(R.id.layout_comment_box);
        avatarImage = (VolleyImageView) layoutPhoto.findViewById(R.id.iv_avatar);
        Bitmap defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.bg_default_avatar);
        avatarImage.setDefaultImageBitmap(defaultAvatar);
        userNameText = (TextView) layoutPhoto.findViewById(R.id.tv_name);
        timeText = (TextView) layoutPhoto.findViewById(R.id.tv_time);
        gifBadge = (ImageView) layoutPhoto.findViewById(R.id.iv_gif);

        View layoutPhotoDetail = LayoutInflater.from(getActivity()).inflate(
                R.layout.item_photo_detail, null);
        deleteButton = (TextView) layoutPhotoDetail.findViewById(R.id.tv_delete);
        descriptionText = (TextView) layoutPhotoDetail.findViewById(R.id.tv_description);
        likeIcon = (ImageView) layoutPhotoDetail.findViewById(R.id.iv_like);
        likeCountText = (TextView) layoutPhotoDetail.findViewById(R.id.tv_like_count);
        likeButton = layoutPhotoDetail.findViewById(R.id.layout_like);
        commentCountText = (TextView) layoutPhotoDetail.findViewById(R.id.tv_comment_count);
        commentButton = layoutPhotoDetail.findViewById(R.id.layout_comment);

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_footer, null);
        footerView.setOnClickListener(this);
        footerDivider = footerView.findViewById(R.id.view_divider);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_load);
        footerText = (TextView) footerView.findViewById(R.id.tv_load);

        commentList = (ListView) root.findViewById(R.id.lv_comment);
        commentAdapter = new CommentAdapter(currentUserId, comments);
        commentAdapter.listener = this;

        // The load footer is added as the third header, so it sits between the photo details and
        // the first comment.
        commentList.addHeaderView(layoutPhoto);
        commentList.addHeaderView(layoutPhotoDetail);
        commentList.addHeaderView(footerView);
        commentList.setAdapter(commentAdapter);

        shareArea = root.findViewById(R.id.layout_share);
        inputArea = root.findViewById(R.id.layout_button_group);
        checkableLike = (CheckableImage) root.findViewById(R.id.iv_like_share);
        likeShareButton = root.findViewById(R.id.layout_like_share);
        commentShareButton = root.findViewById(R.id.layout_comment_share);
        shareButton = root.findViewById(R.id.layout_share_share);
        saveButton = root.findViewById(R.id.layout_save_share);

        // Starts invisible; refreshUi later sets it GONE and attaches its click handler.
        deleteButton.setVisibility(View.INVISIBLE);
        commentBox.setOnClickListener(this);
        // Shows the loading state until the first comment page answers.
        updateFooter(4);

        messageLayout = MessageLayoutBuilder.createFromView(getActivity(), root)
                .addInputItem()
                .setDefaultHint()
                .setOnInputChangedListener(this)
                .setOnInputFinishedListener(this)
                .layout;

        return root;
    }

    @Override
    public void onDestroyView() {
        photoImage.setImageUrl(null);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Must be set before loadPhotoIfReady, which checks it.
        activityCreated = true;
        LoaderManager lm = getLoaderManager();
        lm.initLoader(4101, null, new PhotoLoaderCallbacks2(this));
        loadPhotoIfReady();
    }

    @Override
    public void onDestroy() {
        // Releases the pending comment request only when it holds a releasable, then deletes the
        // temporary file the share button created.
        if (commentRequest != null && commentRequest.releasable != null) {
            commentRequest.release();
        }
        if (photoFile != null) {
            FileUtils2.deleteFile(photoFile);
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleToUser = true;
            loadPhotoIfReady();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // No menu is built before photo and event arrive; refreshUi calls
        // supportInvalidateOptionsMenu so this runs again with data.
        if (event == null || photo == null) {
            return;
        }
        boolean isOwner = event.isOwner();
        boolean isAuthor = currentUserId == photo.getAuthor().userId;
        menu.clear();
        inflater.inflate(R.menu.fragment_photo, menu);
        // Delete shows for the event owner or the photo author, and only while the user may
        // comment; report is hidden from the photo's author.
        menu.findItem(R.id.action_delete).setVisible(canComment() && (isOwner || isAuthor));
        menu.findItem(R.id.action_report).setVisible(!isAuthor);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.action_delete:
            confirmDeletePhoto();
            break;
        case R.id.action_report:
            Activity activity = getActivity();
            // event and photo are non-null here because the menu items exist only after both are
            // set.
            String eventText = event.subject;
            String userText = photo.getAuthor().userName;
            String textContent = photo.description;
            String text = activity.getString(R.string.text_report_photo, eventText, userText,
                    textContent);
            // report type 3: photo
            Intent i = ReportIntentBuilder.create(activity, 3, currentUserId,
                    photo.photoId, text);
            getActivity().startActivity(i);
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_footer_visible", footerVisible);
    }

    /**
     * True only when the event is known and its isIn flag is set; it gates liking, commenting, the
     * share area and delete entries.
     */
    private boolean canComment() {
        return event != null && event.isIn;
    }

    /**
     * Replaces each comment's author and replier with the user of the same id from the map,
     * recursing into reply lists whose commentCount is above zero; an id missing from the
     * SparseArray leaves the field null.
     */
    private void applyUsers(SparseArray<User> userMap, List<Comment> comments) {
        for (Comment comment : comments) {
            comment.author = userMap.get(comment.getAuthor().userId);
            comment.replier = userMap.get(comment.getReplier().userId);
            if (comment.commentCount > 0) {
                applyUsers(userMap, comment.replyList);
            }
        }
    }

    /**
     * Called by setEvent, setUsers and the photo loader; returns until user map, event and photo
     * all exist, so whichever arrives last does the drawing, and each later call redraws
     * everything again.
     */
    final void refreshUi() {
        if (userMap == null || event == null || photo == null) {
            return;
        }
        ((BaseActivity) getActivity()).hideLoading();
        currentUser = userMap.get(currentUserId);
        applyUsers(userMap, comments);
        likeButton.setEnabled(canComment());
        commentButton.setEnabled(canComment());
        shareArea.setVisibility(canComment() ? View.VISIBLE : View.GONE);
        User author = photo.getAuthor();
        CharSequence text = ContentFormatter.formatUserName(author.getDisplayName(), currentUserId,
                author.userId);
        userNameText.setText(text);
        userNameText.setMovementMethod(LinkTouchMethod.getInstance());
        String url = AvatarManager.getAvatarName(author.userId);
        avatarImage.setImageObject(url);
        // Keeps the image box at the photo's aspect ratio: an 800 wide, 600 high photo gives 0.75;
        // a zero width or height falls back to 1.0.
        double heightRatio = 1.0;
        if (photo.width != 0 && photo.height != 0) {
            heightRatio = (double) photo.height / (double) photo.width;
        }
        photoImage.setHeightRatio(heightRatio);
        photoImage.setEnablePressEffect(false);
        photoImage.setRetryOnClick(true);
        photoImage.setErrorImageResId(R.drawable.img_grey_bg);
        String path = PhotoRepository.getImagePath(photo.path);
        photoImage.setImageObject(path);
        // The GIF badge depends only on the path ending in lowercase ".gif".
        gifBadge.setVisibility(photo.path.endsWith(".gif") ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(photo.description)) {
            descriptionText.setText(R.string.msg_photo_blank);
        } else {
            text = ContentFormatter.formatContent(photo.description);
            descriptionText.setText(text);
            descriptionText.setMovementMethod(LinkTouchMethod.getInstance());
            descriptionText.setFocusable(false);
        }
        timeText.setText(TextUtils.isEmpty(photo.time) ? "" : DateFormatter.formatTime(photo.time));
        // The handlers for avatar, photo, like, comment, share and save are attached only here, so
        // their branches in onClick may use photo and event.
        deleteButton.setVisibility(View.GONE);
        avatarImage.setOnClickListener(this);
        photoImage.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        likeShareButton.setOnClickListener(this);
        commentShareButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        updateLikeState();
        updateCommentCount();
        // Rebuilds the options menu that onCreateOptionsMenu skipped while data was missing.
        getActivity().supportInvalidateOptionsMenu();
    }

    public final void setEvent(Event e) {
        event = e;
        refreshUi();
    }

    /**
     * A later user with a duplicate id replaces the earlier one in the map.
     */
    public final void setUsers(List<User> users) {
        userMap = new SparseArray<User>();
        for (User user : users) {
            userMap.put(user.userId, user);
        }
        refreshUi();
    }

    /**
     * Called from onActivityCreated and setUserVisibleHint, so it fires when the later of the two
     * arrives; clearing needsLoad first makes further calls do nothing until it is set true again.
     * The loading view is shown only when no photo is held yet, for example when the loader has
     * not delivered.
     */
    final void loadPhotoIfReady() {
        if (visibleToUser && activityCreated && needsLoad) {
            needsLoad = false;
            if (photo == null) {
                ((BaseActivity) getActivity()).showLoading();
            }
            PhotoRepository.fetchPhoto(new PhotoLoadCallback2(this), currentUserId, eventId,
                    photoId);
            loadComments();
        }
    }

    private void showCommentInput() {
        inputArea.setVisibility(View.GONE);
        messageLayout.setVisibility(View.VISIBLE);
        messageLayout.setInputMode(1);
    }

    @Override
    public final void onInputChanged(boolean hasInput) {
        if (hasInput) {
            scrollToComment(replyToCommentId);
        } else if (replyToUser != null) {
            resetCommentInput();
        }
    }

    @Override
    public final void onInputFinished(String content) {
        // Empty text sends nothing. The new comment is shown at once with kind 1, and its
        // AddCommentCallback is stored in payload so onCommentClick can release it; the callback
        // later swaps or marks this same object.
        if (!TextUtils.isEmpty(content)) {
            Comment comment = CommentManager.a(photoId, eventId, currentUser,
                    content, replyToUser);
            comment.kind = 1;
            comments.add(comment);
            updateCommentCount();
            updateFooter(0);
            AddCommentCallback callback = new AddCommentCallback(this, comment);
            comment.payload = callback;
            CommentManager.a(callback, comment);
            resetCommentInput();
        }
    }

    /**
     * Reads photo.isLike and likeCount, so photo must be set; called from refreshUi and after each
     * local toggle.
     */
    private void updateLikeState() {
        likeIcon.setImageResource(photo.isLike ? R.drawable.ic_liked : R.drawable.ic_like_holo);
        likeCountText.setText("" + photo.likeCount);
        checkableLike.setChecked(photo.isLike);
    }

    final void updateCommentCount() {
        // Negative counts show as 0; the 29 reply may come before the photo loader sets photo.
        int count = photo == null ? 0 : Math.max(0, photo.commentCount);
        commentCountText.setText(String.valueOf(count));
        // Every change to comments reaches the list through this notify.
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    // 0 picks a state from the loaded comments; 1 empty, 2 more, 3 end, 4 loading
    final void updateFooter(int state) {
        // Example: three comments loaded and nextCursor -1 give state 3, which hides the footer
        // and drops its click handler; no comments give state 1, which stays clickable.
        if (state == 0) {
            if (comments.isEmpty()) {
                state = 1;
            } else {
                boolean hasMore = nextCursor != -1;
                state = hasMore ? 2 : 3;
            }
        }
        switch (state) {
            case 1:
                footerProgress.setVisibility(View.GONE);
                footerText.setText(R.string.text_comment_empty);
                footerView.setOnClickListener(this);
                setFooterVisible(true);
                break;

            case 2:
                footerProgress.setVisibility(View.GONE);
                footerText.setText(R.string.action_more);
                footerView.setOnClickListener(this);
                setFooterVisible(true);
                break;

            case 3:
                footerProgress.setVisibility(View.GONE);
                footerText.setText(R.string.text_comment_end);
                footerView.setOnClickListener(null);
                setFooterVisible(false);
                break;

            case 4:
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setText(R.string.text_comment_loading);
                footerView.setOnClickListener(null);
                setFooterVisible(true);
                break;
        }
    }

    /**
     * Acts only on a change: showing the footer shows its divider and asks the adapter to hide its
     * first divider, and hiding it does the reverse.
     */
    private void setFooterVisible(boolean visible) {
        if (!footerVisible && visible) {
            footerDivider.setVisibility(View.VISIBLE);
            commentAdapter.setHideFirstDivider(true);
        } else if (footerVisible && !visible) {
            footerDivider.setVisibility(View.GONE);
            commentAdapter.setHideFirstDivider(false);
        }
        footerVisible = visible;
    }

    /**
     * Called after each send, on a comment box click and when text is cleared during a reply; ends
     * by scrolling to the last row.
     */
    final void resetCommentInput() {
        replyToCommentId = 0;
        replyToUser = null;
        messageLayout.setInputHint(getString(R.string.hint_comment));
        messageLayout.setInputText("");
        messageLayout.setInputMode(0);
        scrollToComment(0);
    }

    /**
     * Turns a comment id into an adapter position: a match at list index 2 with three headers
     * gives 5; an id of 0 gives the last row; an id not found leaves 0, the photo header. The
     * scroll is posted through ScrollToCommentRunnable after 100 ms rather than run at once.
     */
    private void scrollToComment(int commentId) {
        int index = 0;
        if (commentId != 0) {
            int n = comments.size();
            for (int i = 0; i < n; i++) {
                Comment comment = comments.get(i);
                if (comment.getCommentIdByType() == commentId) {
                    index = i + commentList.getHeaderViewsCount();
                    break;
                }
            }
        } else {
            index = commentList.getCount() - 1;
        }
        commentList.postDelayed(new ScrollToCommentRunnable(this, index), 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_avatar:
            openProfile(photo.getAuthor());
            break;
        case R.id.iv_photo:
            // show large image
            String path = PhotoRepository.getImagePath(photo.path);
            path = ObjectLinkCache.toObjectLink(path);
            Intent intent = new Intent();
            intent.putExtra(ExtraKeys.url, path);
            intent.setClass(getActivity(), ImageZoomPage.class);
            getActivity().startActivity(intent);
            break;
        case R.id.layout_like:
        case R.id.layout_like_share:
            // The like is toggled and redrawn locally before the request, and LikePhotoCallback
            // does not change photo on its result.
            PhotoRepository.toggleLike(photo);
            updateLikeState();
            PhotoRepository.setLike(new LikePhotoCallback(this), currentUserId, photo);
            break;
        case R.id.tv_delete:
            confirmDeletePhoto();
            break;
        case R.id.layout_comment_box:
            resetCommentInput();
            break;
        case R.id.layout_comment:
            showCommentInput();
            break;
        case R.id.layout_comment_share:
            showCommentInput();
            break;
        case R.id.layout_load:
            loadComments();
            break;
        case R.id.layout_share_share:
            // The temporary file is created and filled only on the first share and then reused;
            // onDestroy deletes it.
            if (photoFile == null) {
                String filename = FileUtils.getTempFilePath();
                photoFile = new File(filename);
                PhotoRepository.saveImageTo(photo.path, filename);
            }
            shareHelper.show(photoFile, "");
            break;
        case R.id.layout_save_share:
            ToastUtils.showResource(getActivity(), R.string.msg_saving_photo);
            PhotoRepository.loadPhotoFile(new SharePhotoCallback(this), photo, event.subject);
            break;
        default:
            ToastUtils.showResource(getActivity(), R.string.msg_not_supported);
        }
    }

    private void confirmDeletePhoto() {
        AlertDialog dialog = DialogUtils.createConfirmDialog(getActivity(),
                getString(R.string.msg_confirm_delete_photo),
                new DeletePhotoDialogListener2(this));
        DialogUtils.showStyledDialog(getActivity(), dialog);
    }

    /**
     * Indexes are taken right after each add. Owner viewing another's comment: [delete, report]
     * gives 0 and 1. Author with delete rights: [delete] gives 0 and 0. Neither owner nor author:
     * [report] gives -1 and 0. An author who may not delete gets no dialog.
     */
    private void showCommentMenu(Comment comment) {
        boolean isOwner = event != null && event.isOwner();
        boolean isAuthor = currentUserId == comment.getAuthor().userId;
        List<String> items = new ArrayList<String>();
        if (canComment() && (isOwner || isAuthor)) {
            items.add(getString(R.string.action_delete));
        }
        final int deleteActionIndex = items.size() - 1;
        if (!isAuthor) {
            items.add(getString(R.string.action_report));
        }
        final int reportActionIndex = items.size() - 1;
        if (!items.isEmpty()) {
            DialogInterface.OnClickListener clickListener = new CommentOptionsListener(this,
                    deleteActionIndex,
                    comment, reportActionIndex);
            AlertDialog dialog = DialogUtils.createItemsDialog(getActivity(),
                    items.toArray(new String[0]), clickListener);
            DialogUtils.showStyledDialog(getActivity(), dialog);
        }
    }

    @Override
    public final void onCommentDelete(Comment comment) {
        if (!canComment()) {
            return;
        }
        // is comment owner?
        if (currentUserId == comment.getAuthor().userId) {
            showCommentMenu(comment);
        } else {
            replyToCommentId = comment.getCommentIdByType();
            replyToUser = comment.getAuthor();
            showCommentInput();
            String hint = String.format(getString(R.string.format_reply_comment),
                    replyToUser.getDisplayName());
            messageLayout.setInputHint(hint);
            messageLayout.setInputText("");
            messageLayout.setInputMode(1);
        }
    }

    @Override
    public final void onCommentLongClick(Comment comment) {
        showCommentMenu(comment);
    }

    @Override
    public final void onCommentClick(Comment comment) {
        comment.kind = 1;
        updateCommentCount();
        Object payload = comment.payload;
        if (payload instanceof ApiCallback) {
            ((ApiCallback) payload).release();
        }
    }

    private void openProfile(User user) {
        Intent intent = IntentFactory.buildUserIntentForUser(getActivity(), currentUserId, user);
        startActivity(intent);
    }

    @Override
    public final void onCommentAvatarClick(Comment comment) {
        openProfile(comment.getAuthor());
    }

    /**
     * Called from loadPhotoIfReady and the load footer; restarts paging at cursor 0 while no
     * comments are held and keeps the new CommentCallback so onDestroy can release it.
     */
    private void loadComments() {
        updateFooter(4);
        if (comments.isEmpty()) {
            nextCursor = 0;
        }
        commentRequest = new CommentCallback(this);
        CommentManager.a(commentRequest, currentUserId, photoId, eventId,
                nextCursor);
    }
}
