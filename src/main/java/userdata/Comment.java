// A reader's comment on an article, as the reader's callbacks pass it on.
package userdata;

public class Comment {
}
