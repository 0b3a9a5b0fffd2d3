/*
 * Returns text produced by passing a fixed Base64 string through ValueScrambler.unscrambleBase64.
 * Each call creates a new ValueScrambler and unscrambles the string again.
 */
package com.velrazo.numberdrop.util;

import com.velrazo.numberdrop.storage.ValueScrambler;

public class TextProvider {
    public static String getText() {
        String encoded = "EPPNPyFjNdZztZe1LMGNF3ImFFf8F3OFEPPN8dX8F3IFrMIsqlSo0cpnzo1B7RnZktykvygoGaW8uGPxPq+t+Q7gJQBtd7zIL1S9fSp6xERSMGWoR5qNTL52PoxM3x4fFfAiYhlZCBP8tI0dnAGSQVHnjxxRc+ooBypWkPn70RHzGmpB/prpgSlBj6bb+gQBtH/gDzEYMt1GBYmsUXmzliJJm6ENjlHnTMQYmcVoGAcz4a90QmhfeZGyxI3QBQwmyFSjsnZssXUhH0v87bhEukmZNeU1u6wqhFeO8yDExeSDnJSd+8fvNxjMv0DB08OLOvwHaQv6nOSDvl/fG6dJftkjE4s9FA/rAJxTs6kVlUZGH6bq/eN4aWT7AnR+Npd4O3P+F3FN";
        return new ValueScrambler().unscrambleBase64(encoded);
    }
}
