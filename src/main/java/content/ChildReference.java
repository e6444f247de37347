// A content group's reference to a child group: the child's id and its place among the children.
package content;

public class ChildReference {
    public String id;
    public int order;
}
