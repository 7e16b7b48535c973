// Stand-in for android-gif-drawable's listener: told when a loop of the animation ends.
package pl.droidsonroids.gif;

public interface AnimationListener {

    void onAnimationCompleted(int loopNumber);
}
