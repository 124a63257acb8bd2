package obfuscated.crypto;

import java.util.concurrent.RejectedExecutionException;

public final class RejectedExecutionThrower {
    /**
     * Throws RejectedExecutionException with the provided message parts.
     *
     * @param part1 the first message part
     * @param part2 the second message part
     * @throws RejectedExecutionException always
     */
    public static void throwRejectedExecution(Object part1, Object part2) {
        // The empty-string start forces concatenation, so two null parts give "nullnull".
        throw new RejectedExecutionException("" + part1 + part2);
    }
}
