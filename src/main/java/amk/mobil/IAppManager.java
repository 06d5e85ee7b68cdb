package amk.mobil;

/**
 * Application manager interface
 */
public interface IAppManager
{

    /**
     * Constants for screen switching
     */
    static final int NO_SCREEN = 0;
    /**
     * Constants for screen switching
     */
    static final int SPLASH = 1;
    /**
     * Constants for screen switching
     */
    static final int GAME_FIELD = 2;
    /**
     * Constants for screen switching
     */
    static final int HIGH_SCORES_TABLE = 3;
    /**
     * Constants for screen switching
     */
    static final int ENTER_SCORE_LINE = 4;
    /**
     * Constants for screen switching
     */
    static final int ABOUT = 5;


    /**
     * Switch screen
     * @param iType int
     * @param iNextType int
     * @return boolean
     */
    boolean SetScreen(int iType, int iNextType);

    /**
     * Message manager thread end stuff
     */
    void ThreadFinished();

    /**
     * Quit the application
     */
    void Quit();

}
