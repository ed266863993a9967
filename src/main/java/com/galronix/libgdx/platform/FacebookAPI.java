package com.galronix.libgdx.platform;

import java.util.List;

/**
 * Interface to communicate with Facebook
 */
public interface FacebookAPI {
    /**
     * Result values passed as actionResult to LoginListener and AppRequestListener. They match
     * PaymentAPI's SUCCESS, CANCELED and UNKNOWN.
     */
    int SUCCESS = 1;
    int CANCELED = 2;
    int UNKNOWN = 0;

    /**
     * Sign-In to facebook with the required permission.
     *
     * @param read_permissions read permission
     * @param publish_permissions write permission
     * @param loginListener login action callback
     */
    void login(List<String> read_permissions, List<String> publish_permissions, LoginListener loginListener);

    /**
     * Get all the apps friends from facebook
     *
     * @param getFriendListListener action callback after getting the friend list
     */
    void getFriendList(GetFriendListListener getFriendListListener);

    /**
     * Get a list of friends to be displayed when inviting friends
     *
     * @param getFriendListListener action callback after getting the friend list
     */
    void getInviteFriendList(GetFriendListListener getFriendListListener);

    /**
     * Publish a feeding to user wall.
     *
     * @param name            label of the name link
     * @param caption         caption shown under the name of the link
     * @param description     description shown under the link
     * @param link            link to be published url
     * @param picture         thumbnail to be shown when published
     * @param publishListener callback to call after publish action is done
     */
    void publishFeed(String name, String caption, String description, String link, String picture, AppRequestListener publishListener);

    /**
     * Send an app request to another friend
     *
     * @param message       message to be sent
     * @param action        facebook command action
     * @param title         title of the sent message
     * @param facebookids   friends IDs to be sent to
     * @param analyticLabel label for this action
     * @param picture       picture of the request
     * @param callback      callback after the request is sent
     */
    void request(String message, String action, String title, String facebookids, String analyticLabel, String picture, AppRequestListener callback);

    /**
     * Listener for whenever user logs in
     */
    public static interface LoginListener {
        /**
         * Called when a user is logged in
         *
         * @param facebookAccessToken user facebook access token
         * @param actionResult        result of the action (success/cancelled)
         * @param errorMessage        error message if there is any
         */
        void onLoginReturn(String facebookAccessToken, int actionResult, String errorMessage);
    }

    /**
     * Listener for whenever user publishes a feed or sends a request
     */
    public static interface AppRequestListener {
        /**
         * Called when the request is complete
         *
         * @param requestIDs   ids to be notified of the request
         * @param actionResult result of the action (success/cancelled)
         * @param errorMessage error message if there is any
         */
        void onAppRequestComplete(List<String> requestIDs, int actionResult, String errorMessage);
    }

    /**
     * Listener for whenever friends list is available
     */
    public static interface GetFriendListListener {
        /**
         * Called when the friend list is available
         *
         * @param friends      list of friends the user plays with
         * @param errorMessage error message if there is any
         */
        void onListReturn(List<FacebookFriend> friends, String errorMessage);
    }

    /**
     * Facebook friend that the user plays with
     */
    public class FacebookFriend {
        /**
         * friendID must not be null, because equals dereferences the other friend's ID and
         * hashCode dereferences this one's.
         */
        private String friendID = null;
        private String friendName = null;
        private String friendThumbnail = null;

        /**
         * Values are stored as given; nothing is checked or copied.
         */
        public FacebookFriend(String friendID, String friendName, String friendThumbnail) {
            this.friendID = friendID;
            this.friendName = friendName;
            this.friendThumbnail = friendThumbnail;
        }

        /**
         * retrieve the friend ID
         * @return friend ID
         */
        public String getFriendID() {
            return this.friendID;
        }

        /**
         * retrieve the friend name
         * @return friend name
         */
        public String getFriendName() {
            return this.friendName;
        }

        /**
         * retrieve the friend thumbnail
         * @return friend thumbnail
         */
        public String getFriendThumbnail() {
            return this.friendThumbnail;
        }

        @Override
        public boolean equals(Object obj) {
            // Equality uses only friendID, so two entries with the same ID but a different name or
            // thumbnail are equal. A duplicate friend can then be dropped from a set or found by
            // ID in a list.
            return (obj != null) && (obj instanceof FacebookFriend) && (((FacebookFriend)obj).friendID.equals(this.friendID));
        }

        @Override
        public int hashCode() {
            // Built from friendID alone, to agree with equals; otherwise hash-based sets and maps
            // would keep duplicates.
            return this.friendID.hashCode();
        }
    }
}
