// Stand-in for an outside component framework's base class: nothing of it is called.
package core.component.base;

public abstract class BaseComponent {
}
