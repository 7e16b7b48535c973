/*
 * Tracks whether a TranslatingHideShowAnimator is running and drives its host's visibility through
 * one animation. On start it marks the animator as running and passes View.VISIBLE with the
 * visible flag to the host. On end it clears that mark and, unless the run was cancelled, passes
 * View.GONE and calls the optional callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FlipAnimatorListener extends AnimatorListenerAdapter
{
	final boolean visible;
	final AnimationCallback callback;
	final TranslatingHideShowAnimator target;
	/**
	 * Set on cancel and reset on start. Android calls onAnimationEnd after onAnimationCancel, and
	 * this flag keeps a cancelled run from applying its end state.
	 */
	private boolean cancelled;
	FlipAnimatorListener(final TranslatingHideShowAnimator target, final boolean visible, final AnimationCallback callback)
	{
		this.target = target;
		this.visible = visible;
		this.callback = callback;
	}
	
	@Override
	public void onAnimationCancel(final Animator animation)
	{
		((TranslatingHideShowAnimator)target).animating = false;
		cancelled = true;
	}
	
	@Override
	public void onAnimationEnd(final Animator animation)
	{
		((TranslatingHideShowAnimator)target).animating = false;
		if(!cancelled)
		{
			target.host.setVisibility(View.GONE, visible);
			if(callback != null)
			{
				callback.onFinished();
			}
		}
	}
	
	@Override
	public void onAnimationStart(final Animator animation)
	{
		((TranslatingHideShowAnimator)target).animating = true;
		cancelled = false;
		target.host.setVisibility(View.VISIBLE, visible);
	}
}
