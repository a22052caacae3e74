package cybemex.project.common.exhibition;

import app.exhibition.ExhibitionItem;

/**
 * An item of the gift panel (a gift, a card or a souvenir) under the name this version's events
 * and dialogs use.
 */
public interface Exhibition extends ExhibitionItem {
}
