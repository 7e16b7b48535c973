/*
 * Animates a view in and out by scaling X, Y and alpha between 0 and 1 over 200 ms, and reports
 * the result through an AnimationCallback. When the view is not laid out or is in edit mode, it
 * jumps straight to the end state without animating. Its translation hook passes the negated view
 * rotation to up to two translators held by the base class.
 */
package unnamed;

public class TranslatingHideShowAnimator
extends BaseHideShowAnimator
{
  boolean animating;
  
  public TranslatingHideShowAnimator(ViewHost viewHost, AnimationHost animationHost)
  {
    super(viewHost, animationHost);
  }
  
  /**
   * Each translator is optional, and a null one is skipped. Example: a rotation of 15 gives
   * translateBy(15), and each translator receives -15.
   */
  private void translateBy(float paramFloat)
  {
    if (translator != null) {
      translator.translateBy(-paramFloat);
    }
    if (secondaryTranslator != null) {
      secondaryTranslator.translateBy(-paramFloat);
    }
  }
  
  @Override
  void hide(AnimationCallback paramAnimationCallback, boolean paramBoolean)
  {
    // Visibility 0 is View.VISIBLE. If the view is already not visible, or an animation flag is
    // set, the call ends at once with onHidden.
    if ((animating) || (view.getVisibility() != 0))
    {
      if (paramAnimationCallback != null) {
        paramAnimationCallback.onHidden();
      }
      return;
    }
    // With no layout there is nothing to animate, so visibility is set straight to 8, View.GONE.
    if ((!ViewCompat.isLaidOut(view)) || (view.isInEditMode()))
    {
      view.setVisibilityAnimated(8, paramBoolean);
      if (paramAnimationCallback != null) {
        paramAnimationCallback.onHidden();
      }
      return;
    }
    view.animate().cancel();
    view.animate().scaleX(0.0F).scaleY(0.0F).alpha(0.0F).setDuration(200L).setInterpolator(AnimationInterpolators.hideInterpolator).setListener(new FlipAnimatorListener(this, paramBoolean, paramAnimationCallback));
  }
  
  @Override
  void show(AnimationCallback paramAnimationCallback, boolean paramBoolean)
  {
    // show acts only while animating or while the view is not visible. An idle, visible view is
    // left as it is, and no callback fires.
    if ((animating) || (view.getVisibility() != 0))
    {
      if ((ViewCompat.isLaidOut(view)) && (!view.isInEditMode()))
      {
        view.animate().cancel();
        // A hidden view starts from zero scale and alpha so that it grows in. A view that is
        // mid-animation continues from its current values.
        if (view.getVisibility() != 0)
        {
          view.setAlpha(0.0F);
          view.setScaleY(0.0F);
          view.setScaleX(0.0F);
        }
        view.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setDuration(200L).setInterpolator(AnimationInterpolators.showInterpolator).setListener(new ShowAnimatorListener(this, paramBoolean, paramAnimationCallback));
        return;
      }
      // When the view is not laid out or is in edit mode, it is made visible at full size at once
      // and onShown is reported.
      view.setVisibilityAnimated(0, paramBoolean);
      view.setAlpha(1.0F);
      view.setScaleY(1.0F);
      view.setScaleX(1.0F);
      if (paramAnimationCallback != null) {
        paramAnimationCallback.onShown();
      }
    }
  }
  
  @Override
  boolean usesTranslation()
  {
    return true;
  }
  
  @Override
  void updateTranslation()
  {
    translateBy(view.getRotation());
  }
}
