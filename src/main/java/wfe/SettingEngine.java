/*
 * Startup options read by Engine, WFrame (resizable window) and WPanel (antialiasing, FPS
 * display).
 */
package wfe;

public class SettingEngine {
    public int width = 400;
    public int height = 400;
    public String title = "";
    public boolean visibleFPS = true;
    public boolean antialias = false;
    public boolean resizableWindow = true;
}
