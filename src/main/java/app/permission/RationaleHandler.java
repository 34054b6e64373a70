/*
 * Lets the app explain a denied permission its own way; the request goes on through whichever
 * decision method the handler then calls.
 */
package app.permission;

/**
 * Shows the user why the permissions are needed, then passes the user's answer to the decision.
 */
public interface RationaleHandler {

    void onShowRationale(RationaleDecision decision);

    interface RationaleDecision {

        /** Asks for the pending permissions once more. */
        void askAgain();

        /** Reports the result as it stands. */
        void notNow();
    }
}
