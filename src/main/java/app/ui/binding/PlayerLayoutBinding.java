package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Holds direct references to the views of the layout from ColorIds.playerLayout, rooted at a
 * RelativeLayout. A binding built by bind never holds a null field.
 */
public final class PlayerLayoutBinding {
  public final RelativeLayout rootView;

  public final Button cancelButton;
  public final Button confirmButton;
  public final Button retakeButton;
  public final Button playButton;
  public final Button recordButton;
  public final ImageView previewOverlay;
  public final ImageView countdownImage;
  public final ImageView stopRecordImage;
  public final ImageView playPauseImage;
  public final ImageView stopImage;
  public final ImageView recordingIndicator;
  public final RelativeLayout controlsLayout;
  public final LinearLayout infoLayout;
  public final FrameLayout videoContainer;
  public final RelativeLayout topLayout;
  public final RelativeLayout bottomLayout;
  public final LinearLayout playbackControls;
  public final LinearLayout playbackBar;
  public final TextView instructionsText;
  public final TextView timerText;
  public final TextView resetText;
  public final TextView scriptText;
  public final VideoView videoView;

  /**
   * Stores each reference as given, with no null or type checks. bind does those checks before
   * calling this.
   */
  public PlayerLayoutBinding(final RelativeLayout rootViewRef,
      final Button cancelButtonRef,
      final Button confirmButtonRef, final Button retakeButtonRef,
      final Button playButtonRef, final Button recordButtonRef,
      final ImageView previewOverlayRef, final ImageView countdownImageRef,
      final ImageView stopRecordImageRef, final ImageView playPauseImageRef,
      final ImageView stopImageRef, final ImageView recordingIndicatorRef,
      final RelativeLayout controlsLayoutRef,
      final LinearLayout infoLayoutRef,
      final FrameLayout videoContainerRef,
      final RelativeLayout topLayoutRef,
      final RelativeLayout bottomLayoutRef, final LinearLayout playbackControlsRef,
      final LinearLayout playbackBarRef, final TextView instructionsTextRef,
      final TextView timerTextRef, final TextView resetTextRef,
      final TextView scriptTextRef, final VideoView videoViewRef) {
    super();
    this.rootView = rootViewRef;
    this.cancelButton = cancelButtonRef;
    this.confirmButton = confirmButtonRef;
    this.retakeButton = retakeButtonRef;
    this.playButton = playButtonRef;
    this.recordButton = recordButtonRef;
    this.previewOverlay = previewOverlayRef;
    this.countdownImage = countdownImageRef;
    this.stopRecordImage = stopRecordImageRef;
    this.playPauseImage = playPauseImageRef;
    this.stopImage = stopImageRef;
    this.recordingIndicator = recordingIndicatorRef;
    this.controlsLayout = controlsLayoutRef;
    this.infoLayout = infoLayoutRef;
    this.videoContainer = videoContainerRef;
    this.topLayout = topLayoutRef;
    this.bottomLayout = bottomLayoutRef;
    this.playbackControls = playbackControlsRef;
    this.playbackBar = playbackBarRef;
    this.instructionsText = instructionsTextRef;
    this.timerText = timerTextRef;
    this.resetText = resetTextRef;
    this.scriptText = scriptTextRef;
    this.videoView = videoViewRef;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout params of the XML root are not generated. The caller must supply
   * them when adding the root to a container.
   */
  public static PlayerLayoutBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PlayerLayoutBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Passing false keeps the returned View as the layout root rather than parent. parent, when
    // given, still supplies the root's layout params.
    final View root = inflater.inflate(ColorIds.playerLayout, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up all 23 child views in a fixed order and stops at the first one absent. rootView must
   * be a RelativeLayout, and each child must match its cast type, or ClassCastException is thrown.
   */
  public static PlayerLayoutBinding bind(final View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several views are missing. Only the
      // first is named.
      id = ResourceIds.playerFirstButton;
      final Button cancelButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = ResourceIds.playerSecondButton;
      final Button confirmButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      id = ResourceIds.playerThirdButton;
      final Button retakeButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (retakeButton == null) {
        break missingId;
      }
      id = ResourceIds.playerFourthButton;
      final Button playButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }
      id = ResourceIds.playerFifthButton;
      final Button recordButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }
      id = ResourceIds.playerFirstImage;
      final ImageView previewOverlay = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (previewOverlay == null) {
        break missingId;
      }
      id = ResourceIds.playerSecondImage;
      final ImageView countdownImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (countdownImage == null) {
        break missingId;
      }
      id = ResourceIds.playerThirdImage;
      final ImageView stopRecordImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (stopRecordImage == null) {
        break missingId;
      }
      id = ResourceIds.playerFourthImage;
      final ImageView playPauseImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (playPauseImage == null) {
        break missingId;
      }
      id = ResourceIds.playerFifthImage;
      final ImageView stopImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (stopImage == null) {
        break missingId;
      }
      id = ResourceIds.playerSixthImage;
      final ImageView recordingIndicator = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (recordingIndicator == null) {
        break missingId;
      }
      id = ResourceIds.playerControlsLayout;
      final RelativeLayout controlsLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }
      id = ResourceIds.playerInfoLayout;
      final LinearLayout infoLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }
      id = ResourceIds.playerVideoContainer;
      final FrameLayout videoContainer = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }
      id = ResourceIds.playerTopLayout;
      final RelativeLayout topLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      id = ResourceIds.playerBottomLayout;
      final RelativeLayout bottomLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      id = ResourceIds.playerFirstLinearLayout;
      final LinearLayout playbackControls = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (playbackControls == null) {
        break missingId;
      }
      id = ResourceIds.playerSecondLinearLayout;
      final LinearLayout playbackBar = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (playbackBar == null) {
        break missingId;
      }
      id = ResourceIds.playerFirstText;
      final TextView instructionsText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (instructionsText == null) {
        break missingId;
      }
      id = ResourceIds.playerSecondText;
      final TextView timerText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }
      id = ResourceIds.playerThirdText;
      final TextView resetText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (resetText == null) {
        break missingId;
      }
      id = ResourceIds.playerFourthText;
      final TextView scriptText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (scriptText == null) {
        break missingId;
      }
      id = ResourceIds.playerVideoView;
      final VideoView videoView = (VideoView) ViewFinder.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }
      // Reached only when every lookup returned non-null, so all fields are set.
      return new PlayerLayoutBinding((RelativeLayout) rootView, cancelButton, confirmButton,
          retakeButton, playButton, recordButton, previewOverlay, countdownImage, stopRecordImage, playPauseImage,
          stopImage, recordingIndicator, controlsLayout, infoLayout, videoContainer, topLayout,
          bottomLayout, playbackControls, playbackBar, instructionsText, timerText, resetText,
          scriptText, videoView);
    }
    // id still holds the failed lookup's id. For example, if the seventh lookup fails, the message
    // names playerSecondImage. An id with no resource entry throws Resources.NotFoundException
    // instead.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
