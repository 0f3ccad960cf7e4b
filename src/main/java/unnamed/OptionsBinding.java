/*
 * Binds an options panel with a header TextView and two option views, each option bound as a
 * nested ShapeLabelBinding. bind looks up option_one, option_two and header_title in that order
 * and throws a NullPointerException naming the first missing ID.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeLabelBinding optionOne;

  @NonNull
  public final ShapeLabelBinding optionTwo;

  @NonNull
  public final TextView headerTitle;

  private OptionsBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeLabelBinding optionOne,
      @NonNull ShapeLabelBinding optionTwo, @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return (ConstraintLayout) rootView;
  }

  @NonNull
  public static OptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.option_one;
      // Taken as a plain View and passed to ShapeLabelBinding.bind; any exception from that call
      // leaves this method before option_two is looked up.
      View optionOne = ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }
      ShapeLabelBinding binding_optionOne = ShapeLabelBinding.bind(optionOne);

      id = R.id.option_two;
      View optionTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }
      ShapeLabelBinding binding_optionTwo = ShapeLabelBinding.bind(optionTwo);

      // Checked last, so when both options are present but this title is missing, header_title is
      // the ID reported.
      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new OptionsBinding((ConstraintLayout) rootView, binding_optionOne, binding_optionTwo,
          headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
