/*
 * Feedback form showing a title, the passed-in description laid out as a table of words, and a
 * message field, with a send action in the options menu. newInstance packs ids and the description
 * into arguments that onCreate reads back. Sending joins title, description and typed text with
 * newlines and submits them through AccountApi.submitEvent. The package-visible sending flag and
 * messageInput are shared with FeedbackCallback, which clears sending on error.
 */
package com.alnorex.weshare.ui.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AccountApi;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.util.KeyboardUtils;
import com.alnorex.weshare.util.ToastUtils;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.StringReader;

/**
 * Feedback submission fragment.
 */
public final class FeedbackFragment extends Fragment {
  /**
   * Read from the userId argument; -1 when the key is absent.
   */
  private int targetId;
  private int siteId;
  private int siteType;
  private String title;
  private String content;
  /**
   * Set when a send starts and cleared by FeedbackCallback on error; while true, further send taps
   * are ignored.
   */
  boolean sending;

  /**
   * Package-visible so FeedbackCallback can hide the keyboard for this field.
   */
  EditText messageInput;

  /**
   * Last toast shown, kept so the next send can cancel it before showing a new one.
   */
  private Toast toast;

  /**
   * Creates a new instance of this fragment.
   *
   * @return the desired object
   */
  public static FeedbackFragment newInstance(int userId, int siteId, int siteType,
                                             String description) {
    FeedbackFragment fragment = new FeedbackFragment();

    Bundle args = new Bundle();
    // The arguments are stored under userId, objectId and type keys, which onCreate reads back
    // into targetId, siteId and siteType.
    args.putInt(ExtraKeys.userId, userId);
    args.putInt(ExtraKeys.objectId, siteId);
    args.putInt(ExtraKeys.type, siteType);
    args.putString(ExtraKeys.description, description);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);

    Bundle args = getArguments();
    // Each missing int argument falls back to -1.
    targetId = args.getInt(ExtraKeys.userId, -1);
    siteId = args.getInt(ExtraKeys.objectId, -1);
    siteType = args.getInt(ExtraKeys.type, -1);
    content = args.getString(ExtraKeys.description);

    // Null or empty descriptions become "" so StringReader gets a non-null string and the joined
    // message never contains the text null.
    if (TextUtils.isEmpty(content)) {
      content = "";
    }

    title = getString(R.string.feedback_message);
    sending = false;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_feedback, container, false);

    TextView titleView = (TextView) root.findViewById(R.id.feedback_title);
    titleView.setText(title);

    int fontColor = getResources().getColor(R.color.futurePink);
    int padding = getResources().getDimensionPixelSize(R.dimen.contentNormalPadding);
    TableLayout table = (TableLayout) root.findViewById(R.id.feedback_text_reference);

    // One table row per line, one cell per space-separated word.
    try {
      // readLines splits on line breaks: "a b\nc" gives two rows, the first with cells "a" and
      // "b".
      for (String line : IOUtils.readLines(new StringReader(content))) {
        // Splitting on a single space keeps empty cells: "a  b" gives "a", "" and "b", and an
        // empty line gives one empty cell.
        String[] words = line.split(" ");
        TableRow row = new TableRow(getActivity());

        for (String word : words) {
          TextView textView = new TextView(getActivity());
          textView.setTextColor(fontColor);
          // The single-argument setTextSize uses scaled pixels.
          textView.setTextSize(16);
          textView.setText(word);
          textView.setPadding(padding, padding, padding, padding);

          row.addView(textView);
        }

        table.addView(row);
      }
    } catch (IOException e) {
      // readLines declares IOException. Failures are only logged, and the table keeps the rows
      // added so far.
      e.printStackTrace();
    }

    // Initialize input fields.
    messageInput = (EditText) root.findViewById(R.id.feedback_input);

    return root;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_feedback, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Only the send item acts here; every item still returns the superclass result.
      case R.id.feedback_send:
        if (!sending) {
          sending = true;

          // The previous toast is cancelled so repeated sends don't queue several toasts.
          if (toast != null) {
            toast.cancel();
          }
          toast = ToastUtils.show(getActivity(), R.string.feedback_sending);

          String message = messageInput.getText().toString();
          // With title T, description "a b" and typed "hi", the message is "T\na b\nhi".
          message = title + "\n" +
                    content + "\n" +
                    message;

          FeedbackCallback callback = new FeedbackCallback(this);

          AccountApi.submitEvent(targetId, siteId, siteType, message, callback);
        }
        break;
      default:
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    // The keyboard is hidden before the fragment pauses, so it doesn't stay open over the next
    // screen.
    KeyboardUtils.hideSoftInput(getActivity(), messageInput);
    super.onPause();
  }
}
