/*
 * Binds a ConstraintLayout-rooted panel of four inner ConstraintLayouts, a CircularProgressView,
 * three ImageViews, five TextViews and four plain Views, and every one of them must be present.
 * bind searches for them by id one after another, each search nested inside the success of the one
 * before. It passes them to the private constructor only when all seventeen were found. A missing
 * view ends the search and throws a NullPointerException carrying its resource name. Named getters
 * give second names to some of the same fields, and imageOne to imageThree, textFive and viewOne
 * to viewFour are reached only through the public fields.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

public final class ContentPanelBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutOne;

  @NonNull
  public final ConstraintLayout layoutTwo;

  @NonNull
  public final ConstraintLayout layoutThree;

  @NonNull
  public final ConstraintLayout layoutFour;

  /**
   * The layout must declare this exact CircularProgressView type under panel_progress. Any other
   * view class found there makes the typed assignment in bind throw ClassCastException.
   */
  @NonNull
  public final CircularProgressView progress;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final View viewOne;

  @NonNull
  public final View viewTwo;

  @NonNull
  public final View viewThree;

  @NonNull
  public final View viewFour;

  private ContentPanelBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutOne, @NonNull ConstraintLayout layoutTwo,
      @NonNull ConstraintLayout layoutThree, @NonNull ConstraintLayout layoutFour,
      @NonNull CircularProgressView progress, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull ImageView imageThree, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour,
      @NonNull TextView textFive, @NonNull View viewOne, @NonNull View viewTwo,
      @NonNull View viewThree, @NonNull View viewFour) {
    this.rootView = rootView;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.progress = progress;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.viewOne = viewOne;
    this.viewTwo = viewTwo;
    this.viewThree = viewThree;
    this.viewFour = viewFour;
  }

  /**
   * Alias for layoutOne. The getters below map the same way: getLlHwData to layoutFour,
   * getCpvProgress to progress, and getTvHwTime through getTvTemperature to textOne through
   * textFour. Each getter name and its field refer to one view.
   */
  public ConstraintLayout getClHwConnected() {
    return layoutOne;
  }

  public ConstraintLayout getClHwConnecting() {
    return layoutTwo;
  }

  public ConstraintLayout getClHwDisconnected() {
    return layoutThree;
  }

  public ConstraintLayout getLlHwData() {
    return layoutFour;
  }

  public CircularProgressView getCpvProgress() {
    return progress;
  }

  public TextView getTvHwTime() {
    return textOne;
  }

  public TextView getTvPressure() {
    return textTwo;
  }

  public TextView getTvStep() {
    return textThree;
  }

  public TextView getTvTemperature() {
    return textFour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPanelBinding2 bind(@NonNull View rootView) {
    // id tracks the current lookup so that a missing view can be reported by name.
    int id;
    // This label lives in a namespace separate from the String named missingId below, so the two
    // names do not clash. Every failed null check simply lets control fall out of this block to
    // the throw.
    missingId: {
      id = R.id.layout_one;
      ConstraintLayout layoutOne = ViewBindings.findChildViewById(rootView, R.id.layout_one);
      if (layoutOne != null) {
        id = R.id.layout_two;
        ConstraintLayout layoutTwo = ViewBindings.findChildViewById(rootView, R.id.layout_two);
        if (layoutTwo != null) {
          id = R.id.layout_three;
          ConstraintLayout layoutThree = ViewBindings.findChildViewById(rootView, R.id.layout_three);
          if (layoutThree != null) {
            id = R.id.layout_four;
            ConstraintLayout layoutFour = ViewBindings.findChildViewById(rootView, R.id.layout_four);
            if (layoutFour != null) {
              id = R.id.panel_progress;
              // findChildViewById searches only the children of rootView and their subtrees, and
              // it returns the first match in child order. A panel_progress id set on the root
              // itself would therefore not be found.
              CircularProgressView progress = ViewBindings.findChildViewById(rootView, R.id.panel_progress);
              if (progress != null) {
                id = R.id.image_one;
                ImageView imageOne = ViewBindings.findChildViewById(rootView, R.id.image_one);
                if (imageOne != null) {
                  id = R.id.image_two;
                  ImageView imageTwo = ViewBindings.findChildViewById(rootView, R.id.image_two);
                  if (imageTwo != null) {
                    id = R.id.image_three;
                    ImageView imageThree = ViewBindings.findChildViewById(rootView, R.id.image_three);
                    if (imageThree != null) {
                      id = R.id.text_one;
                      TextView textOne = ViewBindings.findChildViewById(rootView, R.id.text_one);
                      if (textOne != null) {
                        id = R.id.text_two;
                        TextView textTwo = ViewBindings.findChildViewById(rootView, R.id.text_two);
                        if (textTwo != null) {
                          id = R.id.text_three;
                          TextView textThree = ViewBindings.findChildViewById(rootView, R.id.text_three);
                          if (textThree != null) {
                            id = R.id.text_four;
                            TextView textFour = ViewBindings.findChildViewById(rootView, R.id.text_four);
                            if (textFour != null) {
                              id = R.id.text_five;
                              TextView textFive = ViewBindings.findChildViewById(rootView, R.id.text_five);
                              if (textFive != null) {
                                id = R.id.view_one;
                                View viewOne = ViewBindings.findChildViewById(rootView, R.id.view_one);
                                if (viewOne != null) {
                                  id = R.id.view_two;
                                  View viewTwo = ViewBindings.findChildViewById(rootView, R.id.view_two);
                                  if (viewTwo != null) {
                                    id = R.id.view_three;
                                    View viewThree = ViewBindings.findChildViewById(rootView, R.id.view_three);
                                    if (viewThree != null) {
                                      id = R.id.view_four;
                                      View viewFour = ViewBindings.findChildViewById(rootView, R.id.view_four);
                                      if (viewFour != null) {
                                        // Reached only after all seventeen lookups succeed, and
                                        // the cast requires a ConstraintLayout root. Keep the
                                        // arguments in the constructor's parameter order: many
                                        // share a type, so a swapped pair would still compile.
                                        return new ContentPanelBinding2((ConstraintLayout) rootView,
                                            layoutOne, layoutTwo, layoutThree, layoutFour, progress,
                                            imageOne, imageTwo, imageThree, textOne, textTwo,
                                            textThree, textFour, textFive, viewOne, viewTwo,
                                            viewThree, viewFour);
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: with every view present except text_three, id holds R.id.text_three when control
    // leaves the block. The message is then the fixed prefix followed by that id's full resource
    // name, and text_four onward were never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
