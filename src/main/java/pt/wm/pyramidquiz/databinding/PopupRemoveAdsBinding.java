/*
 * Wraps the view tree of R.layout.popup_remove_ads in an object whose final fields hold its child
 * views, including a close button and a remove-ads button. The inflate overloads build the tree
 * and pass it to bind, which resolves every required ID in a fixed order and either calls the
 * private constructor or throws, naming the first missing ID.
 */
package pt.wm.pyramidquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.wm.pyramidquiz.R;

/**
 * Implements ViewBinding so its root is reachable through getRoot; all fields are final and
 * NonNull because bind constructs an instance only after every lookup succeeded.
 */
public final class PopupRemoveAdsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline bottomDecorationGuideline;

    @NonNull
    public final Guideline bottomImageViewGuideline;

    @NonNull
    public final ImageView characterCrashImageView;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final Guideline leftMarginGuideline;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final AppCompatTextView popupMessageTextView;

    @NonNull
    public final AppCompatTextView popupTitleTextView;

    /**
     * Typed Button; if the layout element with R.id.removeAdsButton is of another class, bind
     * fails with ClassCastException instead of reporting a missing ID.
     */
    @NonNull
    public final Button removeAdsButton;

    @NonNull
    public final Guideline rightMarginGuideline;

    @NonNull
    public final Guideline topDecorationGuideline;

    @NonNull
    public final ImageView topDecorationImageView;

    @NonNull
    public final Guideline topImageViewGuideline;

    /**
     * Private so only bind creates instances, and only with non-null arguments; each is stored in
     * the field of the same name.
     */
    private PopupRemoveAdsBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline bottomDecorationGuideline,
            @NonNull Guideline bottomImageViewGuideline,
            @NonNull ImageView characterCrashImageView, @NonNull ImageButton closeButton,
            @NonNull Guideline leftMarginGuideline, @NonNull LinearLayout linearLayout,
            @NonNull AppCompatTextView popupMessageTextView,
            @NonNull AppCompatTextView popupTitleTextView, @NonNull Button removeAdsButton,
            @NonNull Guideline rightMarginGuideline, @NonNull Guideline topDecorationGuideline,
            @NonNull ImageView topDecorationImageView, @NonNull Guideline topImageViewGuideline) {
        this.rootView = rootView;
        this.bottomDecorationGuideline = bottomDecorationGuideline;
        this.bottomImageViewGuideline = bottomImageViewGuideline;
        this.characterCrashImageView = characterCrashImageView;
        this.closeButton = closeButton;
        this.leftMarginGuideline = leftMarginGuideline;
        this.linearLayout = linearLayout;
        this.popupMessageTextView = popupMessageTextView;
        this.popupTitleTextView = popupTitleTextView;
        this.removeAdsButton = removeAdsButton;
        this.rightMarginGuideline = rightMarginGuideline;
        this.topDecorationGuideline = topDecorationGuideline;
        this.topDecorationImageView = topDecorationImageView;
        this.topImageViewGuideline = topImageViewGuideline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupRemoveAdsBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies a null parent and no attach step, so the returned root is detached and receives
        // no layout parameters from its XML attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupRemoveAdsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; parent is passed only so the inflater can create
        // layout parameters suited to it, and attaching is done below.
        View root = inflater.inflate(R.layout.popup_remove_ads, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, or this throws
            // NullPointerException; the view is added before bind, so a later failure in bind
            // leaves it attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupRemoveAdsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every failed lookup breaks out of this block with id naming the view that was not found,
        // and only a full run of successful lookups reaches the return inside it.
        missingId: {
            id = R.id.bottomDecorationGuideline;
            // R.id.bottomDecorationGuideline is the same constant used by the podium popup
            // binding, but the search stays inside this rootView, so the two layouts never see
            // each other's views.
            Guideline bottomDecorationGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomDecorationGuideline == null) {
                break missingId;
            }

            id = R.id.bottomImageViewGuideline;
            Guideline bottomImageViewGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomImageViewGuideline == null) {
                break missingId;
            }

            id = R.id.characterCrashImageView;
            ImageView characterCrashImageView = ViewBindings.findChildViewById(rootView, id);
            if (characterCrashImageView == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.leftMarginGuideline;
            Guideline leftMarginGuideline = ViewBindings.findChildViewById(rootView, id);
            if (leftMarginGuideline == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.popupMessageTextView;
            AppCompatTextView popupMessageTextView = ViewBindings.findChildViewById(rootView, id);
            if (popupMessageTextView == null) {
                break missingId;
            }

            id = R.id.popupTitleTextView;
            AppCompatTextView popupTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (popupTitleTextView == null) {
                break missingId;
            }

            id = R.id.removeAdsButton;
            Button removeAdsButton = ViewBindings.findChildViewById(rootView, id);
            if (removeAdsButton == null) {
                break missingId;
            }

            id = R.id.rightMarginGuideline;
            Guideline rightMarginGuideline = ViewBindings.findChildViewById(rootView, id);
            if (rightMarginGuideline == null) {
                break missingId;
            }

            id = R.id.topDecorationGuideline;
            Guideline topDecorationGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topDecorationGuideline == null) {
                break missingId;
            }

            id = R.id.topDecorationImageView;
            ImageView topDecorationImageView = ViewBindings.findChildViewById(rootView, id);
            if (topDecorationImageView == null) {
                break missingId;
            }

            id = R.id.topImageViewGuideline;
            Guideline topImageViewGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topImageViewGuideline == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all thirteen children were
            // found; a root of another class throws ClassCastException.
            return new PopupRemoveAdsBinding((ConstraintLayout) rootView, bottomDecorationGuideline,
                    bottomImageViewGuideline, characterCrashImageView, closeButton,
                    leftMarginGuideline, linearLayout, popupMessageTextView, popupTitleTextView,
                    removeAdsButton, rightMarginGuideline, topDecorationGuideline,
                    topDecorationImageView, topImageViewGuideline);
        }
        // Turns the ID of the failed lookup into its package:id/entry name for the message, e.g. a
        // missing removeAdsButton gives a message ending in id/removeAdsButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
