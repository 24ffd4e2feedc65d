/*
 * Wraps Android accessibility actions together with an integer id, and builds a fixed table of
 * them when the class loads. The static block creates one instance per standard id but keeps only
 * the focus and clear-focus instances in public fields. For actions whose platform constant only
 * exists on newer SDK levels, it passes null on older devices, and the constructor then builds a
 * plain AccessibilityAction from the id. Equality and hashing go through the wrapped action.
 * toString reports a name looked up from the id, or the action's label when that lookup gives
 * "ACTION_UNKNOWN".
 */
package app.ads;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

public final class AccessibilityActionCompat {
	public static final AccessibilityActionCompat ACCESSIBILITY_FOCUS;
	public static final AccessibilityActionCompat CLEAR_ACCESSIBILITY_FOCUS;

	static {
		// The first group uses single-bit ids from 1 up to 2097152 with a null action, so each
		// instance gets a new AccessibilityAction built from that id and a null label.
		new AccessibilityActionCompat(null, 1, null, null);
		new AccessibilityActionCompat(null, 2, null, null);
		new AccessibilityActionCompat(null, 4, null, null);
		new AccessibilityActionCompat(null, 8, null, null);
		new AccessibilityActionCompat(null, 16, null, null);
		new AccessibilityActionCompat(null, 32, null, null);
		ACCESSIBILITY_FOCUS = new AccessibilityActionCompat(null, 64, null, null);
		CLEAR_ACCESSIBILITY_FOCUS = new AccessibilityActionCompat(null, 128, null, null);
		new AccessibilityActionCompat(null, 256, null, GranularityMoveArguments.class);
		new AccessibilityActionCompat(null, 512, null, GranularityMoveArguments.class);
		new AccessibilityActionCompat(null, 1024, null, HtmlElementMoveArguments.class);
		new AccessibilityActionCompat(null, 2048, null, HtmlElementMoveArguments.class);
		new AccessibilityActionCompat(null, 4096, null, null);
		new AccessibilityActionCompat(null, 8192, null, null);
		new AccessibilityActionCompat(null, 16384, null, null);
		new AccessibilityActionCompat(null, 32768, null, null);
		new AccessibilityActionCompat(null, 65536, null, null);
		new AccessibilityActionCompat(null, 131072, null, SelectionArguments.class);
		new AccessibilityActionCompat(null, 262144, null, null);
		new AccessibilityActionCompat(null, 524288, null, null);
		new AccessibilityActionCompat(null, 1048576, null, null);
		new AccessibilityActionCompat(null, 2097152, null, TextArguments.class);
		// The SDK level is read once and compared in each branch below; the thresholds are 28, 29,
		// 30, 32, 33 and 34, depending on when each platform constant appeared.
		final int sdk = Build.VERSION.SDK_INT;
		// From here on, each platform constant is paired with the matching android.R.id value as
		// actionId, so the stored id and the wrapped action's own id agree.
		new AccessibilityActionCompat(AccessibilityAction.ACTION_SHOW_ON_SCREEN, android.R.id.accessibilityActionShowOnScreen, null, null);
		new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_TO_POSITION, android.R.id.accessibilityActionScrollToPosition, null, PositionScrollArguments.class);
		new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_UP, android.R.id.accessibilityActionScrollUp, null, null);
		new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_LEFT, android.R.id.accessibilityActionScrollLeft, null, null);
		new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_DOWN, android.R.id.accessibilityActionScrollDown, null, null);
		new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_RIGHT, android.R.id.accessibilityActionScrollRight, null, null);
		AccessibilityAction pageUpAction;
		// Example: on SDK 28 pageUpAction stays null, so the constructor builds new
		// AccessibilityAction(android.R.id.accessibilityActionPageUp, null) instead of using
		// ACTION_PAGE_UP.
		if (sdk >= 29) {
			pageUpAction = AccessibilityAction.ACTION_PAGE_UP;
		}
		else {
			pageUpAction = null;
		}
		new AccessibilityActionCompat(pageUpAction, android.R.id.accessibilityActionPageUp, null, null);
		AccessibilityAction pageDownAction;
		if (sdk >= 29) {
			pageDownAction = AccessibilityAction.ACTION_PAGE_DOWN;
		}
		else {
			pageDownAction = null;
		}
		new AccessibilityActionCompat(pageDownAction, android.R.id.accessibilityActionPageDown, null, null);
		AccessibilityAction pageLeftAction;
		if (sdk >= 29) {
			pageLeftAction = AccessibilityAction.ACTION_PAGE_LEFT;
		}
		else {
			pageLeftAction = null;
		}
		new AccessibilityActionCompat(pageLeftAction, android.R.id.accessibilityActionPageLeft, null, null);
		AccessibilityAction pageRightAction;
		if (sdk >= 29) {
			pageRightAction = AccessibilityAction.ACTION_PAGE_RIGHT;
		}
		else {
			pageRightAction = null;
		}
		new AccessibilityActionCompat(pageRightAction, android.R.id.accessibilityActionPageRight, null, null);
		new AccessibilityActionCompat(AccessibilityAction.ACTION_CONTEXT_CLICK, android.R.id.accessibilityActionContextClick, null, null);
		new AccessibilityActionCompat(AccessibilityAction.ACTION_SET_PROGRESS, android.R.id.accessibilityActionSetProgress, null, ProgressArguments.class);
		new AccessibilityActionCompat(AccessibilityAction.ACTION_MOVE_WINDOW, android.R.id.accessibilityActionMoveWindow, null, WindowMoveArguments.class);
		AccessibilityAction showTooltipAction;
		if (sdk >= 28) {
			showTooltipAction = AccessibilityAction.ACTION_SHOW_TOOLTIP;
		}
		else {
			showTooltipAction = null;
		}
		new AccessibilityActionCompat(showTooltipAction, android.R.id.accessibilityActionShowTooltip, null, null);
		AccessibilityAction hideTooltipAction;
		if (sdk >= 28) {
			hideTooltipAction = AccessibilityAction.ACTION_HIDE_TOOLTIP;
		}
		else {
			hideTooltipAction = null;
		}
		new AccessibilityActionCompat(hideTooltipAction, android.R.id.accessibilityActionHideTooltip, null, null);
		AccessibilityAction pressAndHoldAction;
		if (sdk >= 30) {
			pressAndHoldAction = AccessibilityAction.ACTION_PRESS_AND_HOLD;
		}
		else {
			pressAndHoldAction = null;
		}
		new AccessibilityActionCompat(pressAndHoldAction, android.R.id.accessibilityActionPressAndHold, null, null);
		AccessibilityAction imeEnterAction;
		if (sdk >= 30) {
			imeEnterAction = AccessibilityAction.ACTION_IME_ENTER;
		}
		else {
			imeEnterAction = null;
		}
		new AccessibilityActionCompat(imeEnterAction, android.R.id.accessibilityActionImeEnter, null, null);
		AccessibilityAction dragStartAction;
		if (sdk >= 32) {
			dragStartAction = AccessibilityAction.ACTION_DRAG_START;
		}
		else {
			dragStartAction = null;
		}
		new AccessibilityActionCompat(dragStartAction, android.R.id.accessibilityActionDragStart, null, null);
		AccessibilityAction dragDropAction;
		if (sdk >= 32) {
			dragDropAction = AccessibilityAction.ACTION_DRAG_DROP;
		}
		else {
			dragDropAction = null;
		}
		new AccessibilityActionCompat(dragDropAction, android.R.id.accessibilityActionDragDrop, null, null);
		AccessibilityAction dragCancelAction;
		if (sdk >= 32) {
			dragCancelAction = AccessibilityAction.ACTION_DRAG_CANCEL;
		}
		else {
			dragCancelAction = null;
		}
		new AccessibilityActionCompat(dragCancelAction, android.R.id.accessibilityActionDragCancel, null, null);
		AccessibilityAction textSuggestionsAction;
		if (sdk >= 33) {
			textSuggestionsAction = AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS;
		}
		else {
			textSuggestionsAction = null;
		}
		new AccessibilityActionCompat(textSuggestionsAction, android.R.id.accessibilityActionShowTextSuggestions, null, null);
		AccessibilityAction scrollInDirectionAction;
		if (sdk >= 34) {
			// Only on SDK 34 and above is the scroll-in-direction action taken from ScrollActions;
			// below that it is built from the id like the others.
			scrollInDirectionAction = ScrollActions.scrollInDirection();
		}
		else {
			scrollInDirectionAction = null;
		}
		new AccessibilityActionCompat(scrollInDirectionAction, android.R.id.accessibilityActionScrollInDirection, null, null);
	}

	/**
	 * The id given at construction; toString uses it to look up a name, while equals and hashCode
	 * ignore it.
	 */
	public final int actionId;
	/**
	 * The wrapped platform action, typed as Object; it is non-null after construction because a
	 * null argument is replaced by a newly built action.
	 */
	public final Object action;

	/**
	 * label is used only when action is null, to build a new AccessibilityAction from actionId and
	 * label; otherwise the given action is kept as is and actionId is stored beside it without
	 * being checked against it.
	 */
	public AccessibilityActionCompat(final Object action, final int actionId, final CharSequence label,
	                                 final Class argumentsClass) {
		this.actionId = actionId;
		if (action == null) this.action = new AccessibilityAction(actionId, label);
		else this.action = action;
	}

	/**
	 * Two wrappers are equal when their wrapped actions are equal, whatever their actionId values.
	 */
	public final boolean equals(final Object o) {
		if (o == null) return false;
		if (!(o instanceof AccessibilityActionCompat)) return false;
		final AccessibilityActionCompat accessibilityActionCompat = (AccessibilityActionCompat) o;
		final Object action = this.action;
		final Object action2 = accessibilityActionCompat.action;
		if (action == null) {
			if (action2 != null) return false;
		}
		else if (!action.equals(action2)) return false;
		return true;
	}

	/**
	 * Returns the wrapped action's hash, which keeps it consistent with equals.
	 */
	public final int hashCode() {
		final Object action = this.action;
		if (action != null) return action.hashCode();
		return 0;
	}

	/**
	 * Example: if nameOf returns "ACTION_UNKNOWN" and the action's label is "Share", the result is
	 * "AccessibilityActionCompat: Share"; with a null label the unknown name stays. The cast
	 * requires the wrapped action to be an AccessibilityAction, or a ClassCastException follows.
	 */
	public final String toString() {
		final StringBuilder sb = new StringBuilder("AccessibilityActionCompat: ");
		String s = ActionNames.nameOf(this.actionId);
		if (s.equals("ACTION_UNKNOWN")) {
			final Object action = this.action;
			if (((AccessibilityAction) action).getLabel() != null) {
				s = ((AccessibilityAction) action).getLabel().toString();
			}
		}
		return sb.append(s).toString();
	}
}
