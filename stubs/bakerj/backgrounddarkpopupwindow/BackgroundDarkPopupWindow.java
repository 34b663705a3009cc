/*
 * Stand-in for bakerj's BackgroundDarkPopupWindow
 * (bakerj.backgrounddarkpopupwindow.BackgroundDarkPopupWindow), served by JitPack/jcenter only,
 * not Maven Central.
 * A PopupWindow that, while it shows, dims the window behind it with the dark colour: the whole
 * window, or after darkBelow(view) only the part below that view. resetDarkPosition() goes back to
 * the whole window.
 */
package bakerj.backgrounddarkpopupwindow;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

public class BackgroundDarkPopupWindow extends PopupWindow {

    private int darkColor = 0x99000000;
    private View darkBelowView;
    private View darkRoot;
    private ColorDrawable darkDrawable;

    public BackgroundDarkPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public void setDarkColor(int color) {
        this.darkColor = color;
    }

    public void resetDarkPosition() {
        darkBelowView = null;
    }

    public void darkBelow(View view) {
        darkBelowView = view;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        showDark(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        showDark(parent);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (darkRoot != null) {
            darkRoot.getOverlay().remove(darkDrawable);
            darkRoot = null;
            darkDrawable = null;
        }
    }

    private void showDark(View anchor) {
        if (darkRoot != null) {
            return;
        }
        View root = anchor.getRootView();
        Rect bounds = new Rect(0, 0, root.getWidth(), root.getHeight());
        if (darkBelowView != null) {
            int[] below = new int[2];
            int[] rootPos = new int[2];
            darkBelowView.getLocationInWindow(below);
            root.getLocationInWindow(rootPos);
            bounds.top = below[1] - rootPos[1] + darkBelowView.getHeight();
        }
        darkDrawable = new ColorDrawable(darkColor);
        darkDrawable.setBounds(bounds);
        darkRoot = root;
        root.getOverlay().add(darkDrawable);
    }
}
