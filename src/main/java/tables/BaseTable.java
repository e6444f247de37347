// BaseTable: the base of the app's database table helpers.
package tables;

public abstract class BaseTable {
}
