// Marks feed rows that end the current section; the home feed closes the section with a footer.
package feeditems;

public interface SectionEndModel extends BaseListItemModel {
}
