package config;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Chat settings shared by all conversations.
 */
public final class ChatConfig {

    /**
     * Target ids of accounts one can only chat with (service and system accounts): their chat
     * shows no profile banner and no gift button. The set is thread-safe and filled at run time.
     */
    public static final Set<String> chatOnlyIds = Collections.synchronizedSet(new HashSet<>());

    private ChatConfig() {
    }
}
