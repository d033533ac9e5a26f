/*
 * Keeps key-value entries in a doubly linked list in insertion order and lets callers remove
 * entries while iterating. Each iterator created here is registered in a weak map as a
 * NodeRemovalListener. remove notifies every registered iterator before unlinking a node, so each
 * can move its cursor off that node. The ascending and descending iterators stop at the end node
 * they captured when created, while ListenerIterator follows live links. Entries cannot be changed
 * once added, and putIfAbsent never replaces an existing value.
 */
package util.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
   public Node<K, V> head;
   public Node<K, V> tail;
   /**
    * Weak keys let an abandoned iterator be garbage-collected without being unregistered.
    */
   public final WeakHashMap<NodeRemovalListener<K, V>, Boolean> iterators = new WeakHashMap<>();
   /**
    * Count of linked nodes, kept in step by addNode and remove.
    */
   public int size = 0;

   /**
    * Appends at the tail without checking for an existing key; putIfAbsent makes that check first.
    */
   public Node<K, V> addNode(K k, V v) {
      Node<K, V> newNode = new Node<>(k, v);
      size++;
      if (tail == null) {
         head = newNode;
         tail = head;
         return newNode;
      }

      tail.next = newNode;
      newNode.prev = tail;
      tail = newNode;
      return newNode;
   }

   /**
    * Scans linearly from head using key.equals, so a lookup costs O(n).
    */
   public Node<K, V> findNode(K k) {
      Node<K, V> node = head;
      while (node != null && !node.key.equals(k))
         node = node.next;

      return node;
   }

   public V putIfAbsent(K k, V v) {
      Node<K, V> current = findNode(k);
      if (current != null) {
         return current.value;
      }

      addNode(k, v);
      return null;
   }

   public V remove(K k) {
      Node<K, V> node = findNode(k);
      if (node == null)
         return null;

      size--;
      // Listeners are told before the node is unlinked, so they can still follow node.prev and
      // node.next to step past it.
      if (!iterators.isEmpty()) {
         for (NodeRemovalListener<K, V> iter : iterators.keySet()) {
            iter.onNodeRemoved(node);
         }
      }

      if (node.prev != null) {
         node.prev.next = node.next;
      } else {
         head = node.next;
      }

      if (node.next != null) {
         node.next.prev = node.prev;
      } else {
         tail = node.prev;
      }

      // Clearing the links means the removed node no longer points into the list.
      node.next = null;
      node.prev = null;
      return node.value;
   }

   public int size() {
      return size;
   }

   @Override
   public Iterator<Map.Entry<K, V>> iterator() {
      // Bounded by the current tail, so entries added after this point are not visited.
      AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
      iterators.put(iterator, false);
      return iterator;
   }

   public Iterator<Map.Entry<K, V>> descendingIterator() {
      Iterator<Map.Entry<K, V>> iterator = new DescendingIterator<>(tail, head);
      iterators.put((NodeRemovalListener<K, V>) iterator, false);
      return iterator;
   }

   /**
    * Null when the map is empty; the same holds for newest.
    */
   public Map.Entry<K, V> eldest() {
      return head;
   }

   public Map.Entry<K, V> newest() {
      return tail;
   }

   public ListenerIterator listenerIterator() {
      ListenerIterator iterator = new ListenerIterator();
      iterators.put(iterator, false);
      return iterator;
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      if (!(o instanceof SafeIterableMap)) {
         return false;
      }
      SafeIterableMap<?, ?> map = (SafeIterableMap<?, ?>) o;
      if (size() != map.size()) {
         return false;
      }
      // Comparison is pairwise in insertion order, so the same entries added in a different order
      // are not equal. Each iterator made here is registered until it is collected.
      Iterator<Map.Entry<K, V>> iterator1 = iterator();
      Iterator iterator2 = map.iterator();
      while (iterator1.hasNext() && iterator2.hasNext()) {
         Map.Entry<K, V> next1 = iterator1.next();
         Object next2 = iterator2.next();
         if ((next1 == null && next2 != null)
            || (next1 != null && !next1.equals(next2))) {
            return false;
         }
      }
      return !iterator1.hasNext() && !iterator2.hasNext();
   }

   @Override
   public int hashCode() {
      // Sums the entry hashes, so unlike equals the result ignores order.
      int h = 0;
      Iterator<Map.Entry<K, V>> i = iterator();
      while (i.hasNext()) {
         h += i.next().hashCode();
      }
      return h;
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("[");
      for (Iterator<Map.Entry<K, V>> it = iterator(); it.hasNext();) {
         sb.append(it.next().toString());
         if (it.hasNext()) {
            sb.append(", ");
         }
      }
      sb.append("]");
      return sb.toString();
   }

   public static abstract class NodeRemovalListener<K, V> {
      public abstract void onNodeRemoved(Node<K, V> node);
   }

   /**
    * List node that also serves as the Map.Entry handed out by iterators. equals and hashCode call
    * methods on both key and value, so both are expected to be non-null.
    */
   public static class Node<K, V> implements Map.Entry<K, V> {
      public final K key;
      public final V value;

      public Node<K, V> next;
      public Node<K, V> prev;

      public Node(K k, V v) {
         this.key = k;
         this.value = v;
      }

      @Override
      public K getKey() {
         return key;
      }

      @Override
      public V getValue() {
         return value;
      }

      @Override
      public V setValue(V v) {
         throw new UnsupportedOperationException("An entry modification is not supported");
      }

      @Override
      public String toString() {
         return key + "=" + value;
      }

      @Override
      public boolean equals(Object o) {
         if (o == this) {
            return true;
         }
         if (!(o instanceof Node)) {
            return false;
         }
         @SuppressWarnings("unchecked")
         Node<K, V> entry = (Node<K, V>) o;

         if (!key.equals(entry.key))
            return false;
         return value.equals(entry.value);
      }

      @Override
      public int hashCode() {
         // Key hash XOR value hash, the same formula Map.Entry uses for non-null keys and values.
         return key.hashCode() ^ value.hashCode();
      }
   }

   /**
    * Walks from a start node to an end node fixed at creation. Subclasses set the direction:
    * neighborB steps forward and neighborA steps back toward the start.
    */
   public abstract static class LinkedIterator<K, V> extends NodeRemovalListener<K, V> implements Iterator<Map.Entry<K, V>> {
      public Node<K, V> end;
      public Node<K, V> cursor;

      public LinkedIterator(Node<K, V> start, Node<K, V> end) {
         this.end = end;
         this.cursor = start;
      }

      @Override
      public boolean hasNext() {
         return cursor != null;
      }

      @Override
      public Map.Entry<K, V> next() {
         Node<K, V> result = cursor;
         cursor = computeNext();
         return result;
      }

      public final Node<K, V> computeNext() {
         // Returns null after the end node has been returned. It also returns null once end is
         // cleared because the node that was both cursor and end was removed.
         if (cursor == end || end == null) {
            return null;
         } else {
            return neighborB(cursor);
         }
      }

      @Override
      public void onNodeRemoved(Node<K, V> node) {
         if (end == node && node == cursor) {
            cursor = null;
            end = null;
            //removed both end and cursor references
         }

         // Removing the end node pulls end one step back toward the start. For example, in an
         // ascending walk over a, b, c with the cursor at b, removing c makes b the end, so
         // iteration stops after b.
         if (end == node) {
            end = neighborA(end);
         }

         // The removed node's links are still intact during notification, so computeNext can step
         // past it. For example, in an ascending walk over a, b, c with the cursor at b, removing
         // b moves the cursor to c.
         if (cursor == node) {
            cursor = computeNext();
         }
      }

      public abstract Node<K, V> neighborA(Node<K, V> node);

      public abstract Node<K, V> neighborB(Node<K, V> node);
   }

   public static class AscendingIterator<K, V> extends LinkedIterator<K, V> {
      public AscendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
         super(start, expectedEnd);
      }

      @Override
      public Node<K, V> neighborA(Node<K, V> node) {
         return node.prev;
      }

      @Override
	public Node<K, V> neighborB(Node<K, V> node) {
         return node.next;
      }
   }

   public static class DescendingIterator<K, V> extends LinkedIterator<K, V> {

      public DescendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
         super(start, expectedEnd);
      }

      @Override
      public Node<K, V> neighborA(Node<K, V> node) {
         return node.next;
      }

      @Override
	public Node<K, V> neighborB(Node<K, V> node) {
         return node.prev;
      }
   }

   /**
    * Reads the live head and links, so unlike the bounded iterators it also visits nodes appended
    * after it was created.
    */
   public class ListenerIterator extends NodeRemovalListener<K, V> implements Iterator<Map.Entry<K, V>> {

      public Node<K, V> cursor;
      /**
       * True until the first call to next. It becomes true again if the current node is removed
       * and had no predecessor, so the next call restarts from head.
       */
      public boolean beforeStart = true;

      @Override
      public void onNodeRemoved(Node<K, V> node) {
         if (node == cursor) {
            // Steps back one node so that the following next call, which reads cursor.next,
            // returns the removed node's successor once unlinking is done.
            cursor = cursor.prev;
            beforeStart = cursor == null;
         }
      }

      @Override
      public boolean hasNext() {
         if (beforeStart) {
            return head != null;
         }
         // Returns false past the last entry, but becomes true again if a node is appended later.
         return cursor != null && cursor.next != null;
      }

      @Override
      public Map.Entry<K, V> next() {
         if (beforeStart) {
            beforeStart = false;
            cursor = head;
         } else {
            // If cursor is null, next returns null instead of throwing.
            cursor = cursor != null ? cursor.next : null;
         }
         return cursor;
      }
   }
}
