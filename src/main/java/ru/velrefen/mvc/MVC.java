package ru.velrefen.mvc;

public interface MVC {
    /**
     * Marks a screen that a controller or model reports to.
     */
    interface ViewOperations {
    }

    interface ModelOperations {
        interface OnErrorListener {
            void onError(ModelError error);
        }
    }
}
