package rm.com.audiowave;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int animateExpansion = 2130968632;
    public static int chunkHeight = 2130968806;
    public static int chunkRadius = 2130968807;
    public static int chunkSpacing = 2130968808;
    public static int chunkWidth = 2130968809;
    public static int minChunkHeight = 2130969532;
    public static int progress = 2130969677;
    public static int touchable = 2130970055;
    public static int waveColor = 2130970128;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] AudioWaveView = {2130968632, 2130968806, 2130968807, 2130968808, 2130968809, 2130969532,
        2130969677, 2130970055, 2130970128};
    public static int AudioWaveView_animateExpansion = 0;
    public static int AudioWaveView_chunkHeight = 1;
    public static int AudioWaveView_chunkRadius = 2;
    public static int AudioWaveView_chunkSpacing = 3;
    public static int AudioWaveView_chunkWidth = 4;
    public static int AudioWaveView_minChunkHeight = 5;
    public static int AudioWaveView_progress = 6;
    public static int AudioWaveView_touchable = 7;
    public static int AudioWaveView_waveColor = 8;
  }
}
