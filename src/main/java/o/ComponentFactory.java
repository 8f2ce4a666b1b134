package o;

final class ComponentFactory {
   final Factory factory;

   ComponentFactory(Factory factory) {
      this.factory = factory;
   }

   static interface Factory {
      void attach(ComponentContainer.Component component);

      ComponentContainer.Component create(int first, int second, int third, Object data);
   }
}
