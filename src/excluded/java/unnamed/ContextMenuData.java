/*
 * Wraps a list of context-menu components. EMPTY shares one instance built on EmptyList.INSTANCE,
 * and toString prints the components joined by newline-and-tab separators.
 */
package unnamed;

import java.util.List;

public final class ContextMenuData {
   public static final ContextMenuData EMPTY = new ContextMenuData(EmptyList.INSTANCE);
   public final List components;

   public ContextMenuData(List components) {
      this.components = components;
   }

   @Override
   public final String toString() {
      List items = this.components;
      StringBuilder builder = new StringBuilder();
      builder.append("TextContextMenuData(components=");
      builder.append(ListFormatter.join(items, "\n\t", (String)null, 56));
      builder.append(")");
      return builder.toString();
   }
}
