package ru.velrefen.screens.base;

/**
 * A screen with a title, which its host shows.
 */
public abstract class PlaceholderFragment extends AppFragment {
    public abstract String getTitle();
}
