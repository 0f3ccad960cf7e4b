/*
 * Binds the save_vehicle_data layout's views to typed fields for the vehicle form screen. inflate
 * builds the tree and passes its root to bind. bind casts the root to LinearLayout and then
 * resolves each child id through find, which throws on the first missing view. The back and save
 * buttons are wrapped in small nested bindings. The save button's binding looks up its label
 * inside the save button's own subtree, not across the whole screen. All fields are final and set
 * once, so the binding reflects the tree at bind time.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the save-vehicle-data screen (layout save_vehicle_data): the vehicle form with its
 * brand, model and engine look-ups, the measurement upload state and the back and save buttons.
 */
public final class SaveVehicleDataBinding implements ViewBinding {
  /**
   * Stored with its concrete LinearLayout type so getRoot can return it without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout formLayout;

  /**
   * This nested binding keeps only the included view's root, with no child views.
   */
  @NonNull
  public final ButtonBinding backButton;

  /**
   * This nested binding also exposes the button's label view, through saveButtonText.
   */
  @NonNull
  public final SaveButtonBinding saveButton;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final AutoCompleteTextView brandInput;

  @NonNull
  public final ContentLoadingProgressBar brandProgress;

  @NonNull
  public final View modelLayout;

  @NonNull
  public final AutoCompleteTextView modelInput;

  @NonNull
  public final ContentLoadingProgressBar modelProgress;

  @NonNull
  public final View engineLayout;

  @NonNull
  public final AutoCompleteTextView engineInput;

  @NonNull
  public final ContentLoadingProgressBar engineProgress;

  @NonNull
  public final EditText versionInput;

  @NonNull
  public final EditText descriptionInput;

  @NonNull
  public final View loadingLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final View pendingResultLayout;

  @NonNull
  public final TextView tvSkip;

  /**
   * Only bind calls this constructor, after every find has returned a non-null view.
   */
  private SaveVehicleDataBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout formLayout,
      @NonNull ButtonBinding backButton, @NonNull SaveButtonBinding saveButton,
      @NonNull EditText nameInput, @NonNull AutoCompleteTextView brandInput,
      @NonNull ContentLoadingProgressBar brandProgress, @NonNull View modelLayout,
      @NonNull AutoCompleteTextView modelInput, @NonNull ContentLoadingProgressBar modelProgress,
      @NonNull View engineLayout, @NonNull AutoCompleteTextView engineInput,
      @NonNull ContentLoadingProgressBar engineProgress, @NonNull EditText versionInput,
      @NonNull EditText descriptionInput, @NonNull View loadingLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView progressText,
      @NonNull View pendingResultLayout, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.formLayout = formLayout;
    this.backButton = backButton;
    this.saveButton = saveButton;
    this.nameInput = nameInput;
    this.brandInput = brandInput;
    this.brandProgress = brandProgress;
    this.modelLayout = modelLayout;
    this.modelInput = modelInput;
    this.modelProgress = modelProgress;
    this.engineLayout = engineLayout;
    this.engineInput = engineInput;
    this.engineProgress = engineProgress;
    this.versionInput = versionInput;
    this.descriptionInput = descriptionInput;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.pendingResultLayout = pendingResultLayout;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveVehicleDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached while still using the parent's layout params; attaching
    // happens explicitly below.
    View root = inflater.inflate(R.layout.save_vehicle_data, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveVehicleDataBinding bind(@NonNull View rootView) {
    // The root cast runs first, so a root that is not a LinearLayout fails before any lookup. Java
    // evaluates the arguments left to right, so the finds run in the listed order, and the first
    // missing id in that order is the one reported.
    return new SaveVehicleDataBinding((LinearLayout) rootView,
        find(rootView, R.id.form_layout),
        ButtonBinding.bind(find(rootView, R.id.back_button)),
        SaveButtonBinding.bind(find(rootView, R.id.save_button)),
        find(rootView, R.id.name_input),
        find(rootView, R.id.brand_input),
        find(rootView, R.id.brand_progress),
        find(rootView, R.id.model_layout),
        find(rootView, R.id.model_input),
        find(rootView, R.id.model_progress),
        find(rootView, R.id.engine_layout),
        find(rootView, R.id.engine_input),
        find(rootView, R.id.engine_progress),
        find(rootView, R.id.version_input),
        find(rootView, R.id.description_input),
        find(rootView, R.id.loading_layout),
        find(rootView, R.id.progress_bar),
        find(rootView, R.id.progress_text),
        find(rootView, R.id.pending_result_layout),
        find(rootView, R.id.tv_skip));
  }

  // Throws with the name of the first required view that is missing.
  @NonNull
  private static <T extends View> T find(@NonNull View rootView, int id) {
    // T is inferred from the call site. For brandInput it is AutoCompleteTextView, so a view of
    // another class under that id fails with ClassCastException in bind rather than here.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // For example, a missing tv_skip produces a message ending in ":id/tv_skip", the full name
      // that getResourceName returns.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  /**
   * The included back button; only its root is used.
   */
  public static final class ButtonBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ButtonBinding(@NonNull View rootView) {
      this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static ButtonBinding bind(@NonNull View rootView) {
      // No lookup happens here, so this bind never throws for a missing child.
      return new ButtonBinding(rootView);
    }
  }

  /**
   * The included save button with its label.
   */
  public static final class SaveButtonBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * This field is found within the save button's view, not within the whole screen.
     */
    @NonNull
    public final TextView saveButtonText;

    private SaveButtonBinding(@NonNull View rootView, @NonNull TextView saveButtonText) {
      this.rootView = rootView;
      this.saveButtonText = saveButtonText;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static SaveButtonBinding bind(@NonNull View rootView) {
      // find searches rootView, which here is the included save button. save_button_text must
      // therefore sit inside that button's subtree, or bind throws with its name.
      return new SaveButtonBinding(rootView, find(rootView, R.id.save_button_text));
    }
  }
}
