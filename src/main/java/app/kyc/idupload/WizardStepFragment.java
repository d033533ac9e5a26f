/*
 * Base for wizard step fragments. On attach it binds the host as the step listener and fails if
 * the host does not implement it. On create it keeps the host activity and reads the step position
 * from the arguments. Once the activity exists it builds a progress dialog that cannot be
 * cancelled. Subclasses supply view refresh and enabling of controls.
 */
package app.kyc.idupload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import app.res.StyleRes;

/**
 * Base fragment for a wizard step. The host activity must implement {@link
 * WizardStepFragment.OnStepInteractionListener}.
 */
public abstract class WizardStepFragment extends Fragment {
  public OnStepInteractionListener listener;
  public int stepIndex;
  public int totalSteps;
  public String stepTitle = null;
  public int selectedIndex = -1;
  public Activity hostActivity;
  public boolean navigatingForward;

  public interface OnStepInteractionListener {
    void onNextRequested(int fromStepIndex);

    void onBackRequested();

    void onStepChanged(int newStepIndex);

    void setLoading(boolean isLoading);

    void showError(String message);

    void onStepSelected(int selectedIndex);
  }

  /**
   * Implement to refresh the fragment's views.
   */
  public abstract void refreshStep();

  /**
   * Implement to toggle the enabled state of action controls.
   */
  public abstract void setActionsEnabled(boolean enabled);

  public ProgressDialog progressDialog;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // hostActivity was set in onCreate, which runs before onActivityCreated, so the dialog gets a
    // non-null activity.
    progressDialog = new ProgressDialog(hostActivity, StyleRes.progressDialogTheme);
    progressDialog.setCancelable(false);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnStepInteractionListener) {
      this.listener = (OnStepInteractionListener) context;
    } else {
      // Throwing here makes a wrong host fail as soon as it attaches rather than at its first
      // callback.
      throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    hostActivity = requireActivity();
    // Without arguments, stepIndex and totalSteps stay at their default of zero.
    if (getArguments() != null) {
      stepIndex = getArguments().getInt("step_index_key");
      totalSteps = getArguments().getInt("total_number_of_steps_key");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // After detach, listener is null, so any later callback through it needs a null check.
    listener = null;
  }

  public void setNavigatingForward(boolean navigatingForward) {
    this.navigatingForward = navigatingForward;
  }
}
