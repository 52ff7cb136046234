package mibeto.Utils;

public class CleanNodeNamesForFirebaseDatabase {
    /**
     * Firebase Realtime Database keys forbid . # $ [ ]; each is replaced by a spelled-out token.
     */
    public static String cleanNodeNamesForFirebaseDatabase(String nodeName) {
        return nodeName
                .replaceAll("\\.", "-dot-")      // Replace dot
                .replaceAll("#", "-hash-")       // Replace hash
                .replaceAll("\\$", "-dollar-")   // Replace dollar
                .replaceAll("\\[", "-leftBracket-") // Replace left bracket
                .replaceAll("]", "-rightBracket-"); // Replace right bracket
    }
}
