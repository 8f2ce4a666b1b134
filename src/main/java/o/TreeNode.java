/*
 * Node in a tree whose children form a doubly linked list: each node holds its parent, its first
 * and last child, and its neighbouring siblings. append and insertAfter first unlink the moved
 * node, so it leaves any earlier position. unlink repairs the owner's head or tail when the node
 * was at an end. toString prints the class name with subclass details in braces.
 */
package o;

public abstract class TreeNode {
   public TreeNode parent = null;
   public TreeNode head = null;
   public TreeNode tail = null;
   public TreeNode prev = null;
   public TreeNode next = null;

   public abstract void accept(NodeVisitor visitor);

   public TreeNode getParent() {
      return this.parent;
   }

   protected void setParent(TreeNode parent) {
      this.parent = parent;
   }

   /**
    * Example: appending C to a parent with children A and B sets B.next to C, C.prev to B and tail
    * to C; on an empty parent C becomes both head and tail.
    */
   public final void append(TreeNode child) {
      child.unlink();
      child.setParent(this);
      TreeNode last = this.tail;
      if (last != null) {
         last.next = child;
         child.prev = last;
         this.tail = child;
      } else {
         this.head = child;
         this.tail = child;
      }

   }

   public final void unlink() {
      TreeNode previous = this.prev;
      if (previous != null) {
         previous.next = this.next;
      } else {
         TreeNode owner = this.parent;
         if (owner != null) {
            owner.head = this.next;
         }
      }

      TreeNode following = this.next;
      if (following != null) {
         following.prev = previous;
      } else {
         TreeNode owner = this.parent;
         if (owner != null) {
            owner.tail = previous;
         }
      }

      this.parent = null;
      this.next = null;
      this.prev = null;
   }

   public final void insertAfter(TreeNode sibling) {
      // Unlinking first matters when sibling was already this.next, since this.next is then
      // updated before it is read. The parent's tail is set when sibling ends up last, which needs
      // this node to have a parent.
      sibling.unlink();
      TreeNode following = this.next;
      sibling.next = following;
      if (following != null) {
         following.prev = sibling;
      }

      sibling.prev = this;
      this.next = sibling;
      TreeNode owner = sibling.parent = this.parent;
      if (sibling.next == null) {
         owner.tail = sibling;
      }

   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.getClass().getSimpleName());
      builder.append("{");
      builder.append(this.getDetails());
      builder.append("}");
      return builder.toString();
   }

   /**
    * Empty by default; subclasses override it to fill the braces.
    */
   protected String getDetails() {
      return "";
   }
}
