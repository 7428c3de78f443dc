/*
 * Wraps the view tree of R.layout.popup_reached_podium in an object whose final fields point
 * straight at its child views, so callers do not repeat ID lookups. Both inflate methods build the
 * tree and then hand it to bind, which is the single place views are resolved; bind can also be
 * called on a tree inflated elsewhere. bind checks the required IDs in a fixed order, stops at the
 * first one it cannot find, and either builds the binding through the private constructor or
 * throws. Once built, the object only hands out these references and never reassigns them.
 */
package pt.wm.pyramidquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import pt.synotor.walkmebase.views.extended.LetterImageView;
import pt.wm.pyramidquiz.R;

/**
 * Implements ViewBinding so code that works with any binding can reach the root through getRoot;
 * each field is final and marked NonNull because bind never constructs an instance while any
 * lookup came back null.
 */
public final class PopupReachedPodiumBinding implements ViewBinding {
    /**
     * Private and typed ConstraintLayout; it is reachable only through getRoot, and bind casts the
     * supplied root to this type, so a root of another class fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The field name matches R.id.BottomGoldImageViewGuideline character for character, including
     * the leading capital that its sibling guidelines lack.
     */
    @NonNull
    public final Guideline BottomGoldImageViewGuideline;

    @NonNull
    public final Guideline bottomBarGoldGuideline;

    @NonNull
    public final Guideline bottomDecorationGoldGuideline;

    @NonNull
    public final Guideline bottomDecorationGuideline;

    @NonNull
    public final Guideline bottomImageViewGuideline;

    @NonNull
    public final ImageView characterCrashImageView;

    @NonNull
    public final ImageButton closeButton;

    /**
     * Typed as LottieAnimationView rather than ImageView, so callers get the animation methods
     * directly; if the layout element with this ID is of another class, bind fails with
     * ClassCastException instead of breaking out.
     */
    @NonNull
    public final LottieAnimationView confetiImageView;

    @NonNull
    public final Button greatButton;

    @NonNull
    public final Guideline leftMarginGuideline;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout linearLayoutTitles;

    @NonNull
    public final AppCompatTextView popupMessageTextView;

    @NonNull
    public final AppCompatTextView popupTitleTextView;

    @NonNull
    public final RelativeLayout relativeLayoutPodium;

    @NonNull
    public final Guideline rightMarginGuideline;

    @NonNull
    public final Guideline topDecorationGuideline;

    @NonNull
    public final Guideline topDecorationImageGuideline;

    @NonNull
    public final ImageView topDecorationImageView;

    /**
     * Typed with LetterImageView, so the same ClassCastException rule applies if the element with
     * this ID is of another class.
     */
    @NonNull
    public final LetterImageView userImageWonPodium;

    @NonNull
    public final ImageView userMedalWonPodium;

    @NonNull
    public final LinearLayout userTotalGoldContainer;

    @NonNull
    public final ImageView userTotalGoldImageView;

    @NonNull
    public final TextView userTotalGoldTextView;

    @NonNull
    public final LinearLayout userTotalGoldWonContainer;

    @NonNull
    public final ImageView userTotalGoldWonImageView;

    @NonNull
    public final AppCompatTextView userTotalGoldWonTextView;

    /**
     * Private so that instances come only from bind, after every argument has been checked against
     * null; it stores each reference in the field of the same name.
     */
    private PopupReachedPodiumBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline BottomGoldImageViewGuideline,
            @NonNull Guideline bottomBarGoldGuideline,
            @NonNull Guideline bottomDecorationGoldGuideline,
            @NonNull Guideline bottomDecorationGuideline,
            @NonNull Guideline bottomImageViewGuideline, @NonNull ImageView characterCrashImageView,
            @NonNull ImageButton closeButton, @NonNull LottieAnimationView confetiImageView,
            @NonNull Button greatButton, @NonNull Guideline leftMarginGuideline,
            @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayoutTitles,
            @NonNull AppCompatTextView popupMessageTextView,
            @NonNull AppCompatTextView popupTitleTextView,
            @NonNull RelativeLayout relativeLayoutPodium, @NonNull Guideline rightMarginGuideline,
            @NonNull Guideline topDecorationGuideline,
            @NonNull Guideline topDecorationImageGuideline,
            @NonNull ImageView topDecorationImageView, @NonNull LetterImageView userImageWonPodium,
            @NonNull ImageView userMedalWonPodium, @NonNull LinearLayout userTotalGoldContainer,
            @NonNull ImageView userTotalGoldImageView, @NonNull TextView userTotalGoldTextView,
            @NonNull LinearLayout userTotalGoldWonContainer,
            @NonNull ImageView userTotalGoldWonImageView,
            @NonNull AppCompatTextView userTotalGoldWonTextView) {
        this.rootView = rootView;
        this.BottomGoldImageViewGuideline = BottomGoldImageViewGuideline;
        this.bottomBarGoldGuideline = bottomBarGoldGuideline;
        this.bottomDecorationGoldGuideline = bottomDecorationGoldGuideline;
        this.bottomDecorationGuideline = bottomDecorationGuideline;
        this.bottomImageViewGuideline = bottomImageViewGuideline;
        this.characterCrashImageView = characterCrashImageView;
        this.closeButton = closeButton;
        this.confetiImageView = confetiImageView;
        this.greatButton = greatButton;
        this.leftMarginGuideline = leftMarginGuideline;
        this.linearLayout = linearLayout;
        this.linearLayoutTitles = linearLayoutTitles;
        this.popupMessageTextView = popupMessageTextView;
        this.popupTitleTextView = popupTitleTextView;
        this.relativeLayoutPodium = relativeLayoutPodium;
        this.rightMarginGuideline = rightMarginGuideline;
        this.topDecorationGuideline = topDecorationGuideline;
        this.topDecorationImageGuideline = topDecorationImageGuideline;
        this.topDecorationImageView = topDecorationImageView;
        this.userImageWonPodium = userImageWonPodium;
        this.userMedalWonPodium = userMedalWonPodium;
        this.userTotalGoldContainer = userTotalGoldContainer;
        this.userTotalGoldImageView = userTotalGoldImageView;
        this.userTotalGoldTextView = userTotalGoldTextView;
        this.userTotalGoldWonContainer = userTotalGoldWonContainer;
        this.userTotalGoldWonImageView = userTotalGoldWonImageView;
        this.userTotalGoldWonTextView = userTotalGoldWonTextView;
    }

    /**
     * Returns the same object that was passed to bind, already typed as ConstraintLayout, so
     * callers attach this to a window or parent rather than any field.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupReachedPodiumBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach step, so the root comes back detached, and with no parent
        // the inflater does not turn the root's XML layout attributes into layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupReachedPodiumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachToRoot, even when attaching, but still passes parent so
        // the inflater can build layout parameters of the type that parent expects; attaching
        // happens separately below.
        View root = inflater.inflate(R.layout.popup_reached_podium, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, otherwise this call throws
            // NullPointerException before bind runs. The root is added before bind, so if bind
            // then throws, the parent keeps the added view.
            parent.addView(root);
        }
        // Because children are resolved after inflation, a layout that lacks any required ID makes
        // inflate itself throw from here.
        return bind(root);
    }

    @NonNull
    public static PopupReachedPodiumBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup breaks out of this labelled block on its first null, skipping the return; id
        // still holds the ID that failed. Success returns from inside the block, so reaching its
        // end always means a lookup failed.
        missingId: {
            id = R.id.BottomGoldImageViewGuideline;
            // findChildViewById searches only among rootView's descendants and casts its result to
            // the declared type, so an element with this ID but a different class throws
            // ClassCastException rather than breaking out.
            Guideline BottomGoldImageViewGuideline = ViewBindings.findChildViewById(rootView, id);
            if (BottomGoldImageViewGuideline == null) {
                break missingId;
            }

            id = R.id.bottomBarGoldGuideline;
            Guideline bottomBarGoldGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarGoldGuideline == null) {
                break missingId;
            }

            id = R.id.bottomDecorationGoldGuideline;
            Guideline bottomDecorationGoldGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomDecorationGoldGuideline == null) {
                break missingId;
            }

            id = R.id.bottomDecorationGuideline;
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

            id = R.id.confetiImageView;
            LottieAnimationView confetiImageView = ViewBindings.findChildViewById(rootView, id);
            if (confetiImageView == null) {
                break missingId;
            }

            id = R.id.greatButton;
            Button greatButton = ViewBindings.findChildViewById(rootView, id);
            if (greatButton == null) {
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

            id = R.id.linearLayoutTitles;
            LinearLayout linearLayoutTitles = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutTitles == null) {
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

            id = R.id.relativeLayoutPodium;
            RelativeLayout relativeLayoutPodium = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayoutPodium == null) {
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

            id = R.id.topDecorationImageGuideline;
            Guideline topDecorationImageGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topDecorationImageGuideline == null) {
                break missingId;
            }

            id = R.id.topDecorationImageView;
            ImageView topDecorationImageView = ViewBindings.findChildViewById(rootView, id);
            if (topDecorationImageView == null) {
                break missingId;
            }

            id = R.id.userImageWonPodium;
            LetterImageView userImageWonPodium = ViewBindings.findChildViewById(rootView, id);
            if (userImageWonPodium == null) {
                break missingId;
            }

            id = R.id.userMedalWonPodium;
            ImageView userMedalWonPodium = ViewBindings.findChildViewById(rootView, id);
            if (userMedalWonPodium == null) {
                break missingId;
            }

            id = R.id.userTotalGoldContainer;
            LinearLayout userTotalGoldContainer = ViewBindings.findChildViewById(rootView, id);
            if (userTotalGoldContainer == null) {
                break missingId;
            }

            id = R.id.userTotalGoldImageView;
            ImageView userTotalGoldImageView = ViewBindings.findChildViewById(rootView, id);
            if (userTotalGoldImageView == null) {
                break missingId;
            }

            id = R.id.userTotalGoldTextView;
            TextView userTotalGoldTextView = ViewBindings.findChildViewById(rootView, id);
            if (userTotalGoldTextView == null) {
                break missingId;
            }

            id = R.id.userTotalGoldWonContainer;
            LinearLayout userTotalGoldWonContainer = ViewBindings.findChildViewById(rootView, id);
            if (userTotalGoldWonContainer == null) {
                break missingId;
            }

            id = R.id.userTotalGoldWonImageView;
            ImageView userTotalGoldWonImageView = ViewBindings.findChildViewById(rootView, id);
            if (userTotalGoldWonImageView == null) {
                break missingId;
            }

            id = R.id.userTotalGoldWonTextView;
            AppCompatTextView userTotalGoldWonTextView = ViewBindings.findChildViewById(rootView, id);
            if (userTotalGoldWonTextView == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast of the root to ConstraintLayout
            // happens here, after all children were found.
            return new PopupReachedPodiumBinding((ConstraintLayout) rootView,
                    BottomGoldImageViewGuideline, bottomBarGoldGuideline, bottomDecorationGoldGuideline, bottomDecorationGuideline, bottomImageViewGuideline, characterCrashImageView, closeButton, confetiImageView, greatButton, leftMarginGuideline, linearLayout, linearLayoutTitles, popupMessageTextView, popupTitleTextView, relativeLayoutPodium, rightMarginGuideline, topDecorationGuideline, topDecorationImageGuideline, topDecorationImageView, userImageWonPodium, userMedalWonPodium, userTotalGoldContainer, userTotalGoldImageView, userTotalGoldTextView, userTotalGoldWonContainer, userTotalGoldWonImageView, userTotalGoldWonTextView);
        }
        // Converts the numeric ID left by the failed lookup into its full resource name in
        // package:id/entry form, so a missing closeButton after the first six views were found
        // yields a message ending in id/closeButton; getResourceName throws
        // Resources.NotFoundException if the ID is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is returned; the exception reaches whoever called bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
