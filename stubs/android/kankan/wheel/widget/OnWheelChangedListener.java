// Stand-in for the kankan wheel picker library: listener told each time the user turns a WheelView to another item.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
