/*
 * Abstract base for export components, adding nothing to BaseComponent itself.
 */
package export.base;

import core.component.base.BaseComponent;

public abstract class ExportBase extends BaseComponent {}
