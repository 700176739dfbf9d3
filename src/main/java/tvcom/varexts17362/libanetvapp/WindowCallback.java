/*
 * Wraps the activity's window callback, which hookRemoteCapture installs, so that each key press
 * and release is reported to AIR as a status event. The event code is the key code and the level
 * is "KD" or "KU". Most other callbacks go straight to the wrapped original when there is one, and
 * give false or null when there is not. The back key is reported but withheld from the original.
 * Detaching the window finishes the activity and ends the process.
 */
package tvcom.varexts17362.libanetvapp;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Toast;

import com.adobe.fre.FREContext;

import java.util.List;

/**
 * This is needed in order to intercept key events.
 */
public class WindowCallback implements Window.Callback {

    /**
     * The callback that was on the window before this one. It may be null, and then every
     * forwarding method falls back to false, null or doing nothing.
     */
    private Window.Callback origWinCallb;
    /**
     * Used both to send the key status events and to reach the activity for the constructor toast
     * and on detach.
     */
    private FREContext extContext;

    /**
     * Takes the callback that was installed before, because this object fully replaces it on the
     * window.
     */
    public WindowCallback(FREContext extContext, Window.Callback orgwc) {
        super();
        this.extContext = extContext;
        this.origWinCallb = orgwc;
        
        String s = "r3.1";
        if (orgwc == null) {
            s = "orgwc == null";
        }
        
        // Shows a short toast each time a wrapper is built, with either a fixed text or a note
        // that no original callback existed.
        Toast.makeText(extContext.getActivity(), s, Toast.LENGTH_SHORT).show();
    }

  @Override
  public boolean dispatchGenericMotionEvent(MotionEvent event) {
      
      boolean r = false;
      
      if (this.origWinCallb != null) {
          r = this.origWinCallb.dispatchGenericMotionEvent(event);
      }
      
      return r;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
  
      boolean r = false;
      // Read before forwarding, because it drives both the back-key check and the reported code.
      int keyCode = event.getKeyCode();
      
      // The BACK key is never forwarded to the original callback.
      if ((this.origWinCallb != null) && (keyCode != KeyEvent.KEYCODE_BACK)) {
          r = this.origWinCallb.dispatchKeyEvent(event);
      }
      
      // Events with any other action, such as ACTION_MULTIPLE, are forwarded but not reported. For
      // example, pressing key code 19 sends "19" with "KD" and then "19" with "KU".
      int action = event.getAction();
      
      if (action == KeyEvent.ACTION_DOWN) {

          // The event is dispatched asynchronously, so the AIR listener runs after this method has
          // returned and can't change the handled result.
          this.extContext.dispatchStatusEventAsync(Integer.toString(keyCode), "KD");

      } else if (action == KeyEvent.ACTION_UP) {

          this.extContext.dispatchStatusEventAsync(Integer.toString(keyCode), "KU");

      }
      
      // Returns only the original's answer, so the back key, and every key when no original
      // exists, comes back as false.
      return r;
  }

  @Override
  public boolean dispatchKeyShortcutEvent(KeyEvent event) {
      
      boolean r = false;
      
      if (this.origWinCallb != null) {
          r = this.origWinCallb.dispatchKeyShortcutEvent(event);
      }
      
      return r;
  }

  @Override
  public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
    
      boolean r = false;
      
      if (this.origWinCallb != null) {
          r = this.origWinCallb.dispatchPopulateAccessibilityEvent(event);
      }
      
      return r;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    
      boolean r = false;
      
      if (this.origWinCallb != null) {
          r = this.origWinCallb.dispatchTouchEvent(event);
      }
      
      return r;
  }

  @Override
  public boolean dispatchTrackballEvent(MotionEvent event) {
    
      boolean r = false;
      
      if (this.origWinCallb != null) {
          r = this.origWinCallb.dispatchTrackballEvent(event);
      }

      return r;
  }

  @Override
  public void onActionModeFinished(ActionMode mode) {
      
      if (this.origWinCallb != null) {
          this.origWinCallb.onActionModeFinished(mode);
      }
  }

  @Override
  public void onActionModeStarted(ActionMode mode) {
      
      if (this.origWinCallb != null) {
          this.origWinCallb.onActionModeStarted(mode);
      }
  }

  @Override
  public void onAttachedToWindow() {
      
      if (this.origWinCallb != null) {
          this.origWinCallb.onAttachedToWindow();
      }
  }

  @Override
  public void onContentChanged() {
      
      if (this.origWinCallb != null) {
          this.origWinCallb.onContentChanged();
      }
  }

  @Override
  public boolean onCreatePanelMenu(int featureId, Menu menu) {
      
      boolean r = false;
      
      if (this.origWinCallb != null) {
          r = this.origWinCallb.onCreatePanelMenu(featureId, menu);
      }

      return r;
  }

  @Override
  public View onCreatePanelView(int featureId) {
      
      View r = null;
      
      if (this.origWinCallb != null) {
          r = this.origWinCallb.onCreatePanelView(featureId);
      }
      
      return r;
  }

  @Override
  public void onDetachedFromWindow() {
      // When the window detaches, the activity is finished and the whole process ends with status
      // 0.
      this.extContext.getActivity().finish();
      System.exit(0);
      
      if (this.origWinCallb != null) {
          this.origWinCallb.onDetachedFromWindow();
      }
  }

  @Override
  public boolean onMenuItemSelected(int featureId, MenuItem item) {
      
      boolean r = false;
      
      if (this.origWinCallb != null) {
          r = this.origWinCallb.onMenuItemSelected(featureId, item);
      }

      return r;
  }

  @Override
  public boolean onMenuOpened(int featureId, Menu menu) {
    
      boolean r = false;
      
      if (this.origWinCallb != null) {
          r = this.origWinCallb.onMenuOpened(featureId, menu);
      }
      
      return r;
  }

  @Override
  public void onPanelClosed(int featureId, Menu menu) {
      
      if (this.origWinCallb != null) {
          this.origWinCallb.onPanelClosed(featureId, menu);
      }
  }

  @Override
  public boolean onPreparePanel(int featureId, View view, Menu menu) {

      boolean r = false;
      
      if (this.origWinCallb != null) {
          r = this.origWinCallb.onPreparePanel(featureId, view, menu);
      }      

    return r;
  }

  @Override
  public boolean onSearchRequested() {
      
      boolean r = false;
      
      if (this.origWinCallb != null) {
          r = this.origWinCallb.onSearchRequested();
      }
      
      return r;
  }

  @Override
  public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
      
      if (this.origWinCallb != null) {
          this.origWinCallb.onWindowAttributesChanged(attrs);
      }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    
      if (this.origWinCallb != null) {
          this.origWinCallb.onWindowFocusChanged(hasFocus);
      }
  }

  @Override
  public ActionMode onWindowStartingActionMode(android.view.ActionMode.Callback callback) {
      
      ActionMode am = null;
      
      if (this.origWinCallb != null) {
          am = this.origWinCallb.onWindowStartingActionMode(callback);
      }
      
      return am;
  }

  /**
   * Keyboard shortcut requests are not forwarded, so the original never supplies shortcut groups.
   */
  @Override
  public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
  }

  /**
   * This search overload and the typed action-mode overload below give fixed results without
   * asking the original: search is reported as unhandled, and null is returned for the action
   * mode.
   */
  @Override
  public boolean onSearchRequested(SearchEvent searchEvent) {
      return false;
  }

  @Override
  public ActionMode onWindowStartingActionMode(android.view.ActionMode.Callback callback, int type) {
      return null;
  }
}
