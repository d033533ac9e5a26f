package app.kyc.idupload;

/**
 * A wizard step that takes a selfie. The upload screen checks for it by type only; no step list
 * builds one.
 */
public abstract class SelfieCaptureFragment extends WizardStepFragment {
}
