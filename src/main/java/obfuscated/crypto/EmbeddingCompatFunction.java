/*
 * Holds an EmbeddingCompat behind the window-extensions Function interface, so it can be passed
 * where a Function is expected; the reference is fixed at construction.
 */
package obfuscated.crypto;

import androidx.window.embedding.EmbeddingCompat;
import androidx.window.extensions.core.util.function.Function;

/**
 * Function adapter holding an {@code EmbeddingCompat} instance.
 */
public final class EmbeddingCompatFunction implements Function {

    public final EmbeddingCompat embeddingCompat;

    public EmbeddingCompatFunction(EmbeddingCompat embeddingCompat) {
        this.embeddingCompat = embeddingCompat;
    }

}
