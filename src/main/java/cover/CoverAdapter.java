package cover;

/**
 * The adapter of the send dialogs' cover picker (their cover_vp pager). The dialogs declare it but
 * never build or fill it; it has no members yet.
 */
public class CoverAdapter {
}
