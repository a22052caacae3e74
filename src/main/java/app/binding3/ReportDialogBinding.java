/*
 * Inflates or wraps the report dialog layout and holds its LinearLayout root plus two buttons,
 * eight radio buttons, an EditText, two TextViews, a RelativeLayout and a container. Both inflate
 * overloads end in bind. bind looks up thirteen child ids in a fixed order, throwing a
 * NullPointerException that names the first id without a view. The container field is not looked
 * up by id. bind fills it with the root view, so in any instance made by bind, root and container
 * are the same object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

/**
 * Wrapper for binding with R.layout.layout_report_dialog.
 */
public final class ReportDialogBinding implements ViewBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button confirm;

  @NonNull
  public final RadioButton reportAbuse;

  @NonNull
  public final RadioButton reportAbuseMic;

  @NonNull
  public final RadioButton reportAd;

  @NonNull
  public final RadioButton reportAv;

  @NonNull
  public final RadioButton reportCheat;

  @NonNull
  public final EditText reportDetailMsg;

  @NonNull
  public final RadioButton reportEscape;

  @NonNull
  public final RadioButton reportGangup;

  @NonNull
  public final TextView reportName;

  /**
   * Typed as RelativeLayout, so the lookup for report_radiogroup throws ClassCastException if the
   * layout uses another container type there.
   */
  @NonNull
  public final RelativeLayout reportRadioGroup;

  @NonNull
  public final TextView title;

  /**
   * Not backed by a child id: bind passes the root view here, so it is the root in every binding
   * bind returns.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * A direct caller may pass a container that differs from root; only bind guarantees the two are
   * the same.
   */
  public ReportDialogBinding(@NonNull LinearLayout root, @NonNull Button cancel,
      @NonNull Button confirm, @NonNull RadioButton reportAbuse,
      @NonNull RadioButton reportAbuseMic, @NonNull RadioButton reportAd,
      @NonNull RadioButton reportAv, @NonNull RadioButton reportCheat,
      @NonNull EditText reportDetailMsg, @NonNull RadioButton reportEscape,
      @NonNull RadioButton reportGangup, @NonNull TextView reportName,
      @NonNull RelativeLayout reportRadioGroup, @NonNull TextView title,
      @NonNull LinearLayout container) {
    this.root = root;
    this.cancel = cancel;
    this.confirm = confirm;
    this.reportAbuse = reportAbuse;
    this.reportAbuseMic = reportAbuseMic;
    this.reportAd = reportAd;
    this.reportAv = reportAv;
    this.reportCheat = reportCheat;
    this.reportDetailMsg = reportDetailMsg;
    this.reportEscape = reportEscape;
    this.reportGangup = reportGangup;
    this.reportName = reportName;
    this.reportRadioGroup = reportRadioGroup;
    this.title = title;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout attributes from the XML have nothing to be applied against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the dialog root instead of parent, which the LinearLayout
    // cast in bind depends on.
    View root = inflater.inflate(R.layout.layout_report_dialog, parent, false);
    // A true attachToParent with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order runs cancel, confirm, report_abuse, report_abusemic, report_adv, report_av,
   * report_cheat, report_detail_msg, report_escape, report_gangup, report_name, report_radiogroup,
   * title. Only the first missing id is ever reported.
   */
  @NonNull
  public static ReportDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.report_abuse;
      RadioButton reportAbuse = ViewBindings.findChildViewById(rootView, id);
      if (reportAbuse == null) {
        break missingId;
      }

      // The report_abusemic view is stored in reportAbuseMic.
      id = R.id.report_abusemic;
      RadioButton reportAbuseMic = ViewBindings.findChildViewById(rootView, id);
      if (reportAbuseMic == null) {
        break missingId;
      }

      // The report_adv view is stored in reportAd.
      id = R.id.report_adv;
      RadioButton reportAd = ViewBindings.findChildViewById(rootView, id);
      if (reportAd == null) {
        break missingId;
      }

      id = R.id.report_av;
      RadioButton reportAv = ViewBindings.findChildViewById(rootView, id);
      if (reportAv == null) {
        break missingId;
      }

      id = R.id.report_cheat;
      RadioButton reportCheat = ViewBindings.findChildViewById(rootView, id);
      if (reportCheat == null) {
        break missingId;
      }

      id = R.id.report_detail_msg;
      // Cast to EditText on assignment, so a different view type with this id throws
      // ClassCastException, not the NullPointerException below.
      EditText reportDetailMsg = ViewBindings.findChildViewById(rootView, id);
      if (reportDetailMsg == null) {
        break missingId;
      }

      id = R.id.report_escape;
      RadioButton reportEscape = ViewBindings.findChildViewById(rootView, id);
      if (reportEscape == null) {
        break missingId;
      }

      id = R.id.report_gangup;
      RadioButton reportGangup = ViewBindings.findChildViewById(rootView, id);
      if (reportGangup == null) {
        break missingId;
      }

      id = R.id.report_name;
      TextView reportName = ViewBindings.findChildViewById(rootView, id);
      if (reportName == null) {
        break missingId;
      }

      id = R.id.report_radiogroup;
      RelativeLayout reportRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (reportRadioGroup == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root view itself also serves as the container.
      LinearLayout container = (LinearLayout) rootView;

      // rootView is passed as both root and container, so layout changes made through either field
      // affect the same LinearLayout.
      return new ReportDialogBinding((LinearLayout) rootView, cancel, confirm,
          reportAbuse, reportAbuseMic, reportAd, reportAv, reportCheat, reportDetailMsg,
          reportEscape, reportGangup, reportName, reportRadioGroup, title, container);
    }
    // Example: if only title is missing, the twelve earlier lookups succeed, id holds R.id.title,
    // and the message names title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
