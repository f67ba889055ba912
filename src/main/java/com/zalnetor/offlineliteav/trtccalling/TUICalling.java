package com.zalnetor.offlineliteav.trtccalling;

/**
 * The one-to-one audio/video calling component the contacts screens call into.
 */
public interface TUICalling {

    enum Type {
        AUDIO,
        VIDEO
    }

    /**
     * Calls the given IM accounts (the users' mobile numbers).
     */
    void call(String[] userIDs, Type type);
}
