/*
 * Adds a HashMap index from each key to its list node on top of SafeIterableMap. Lookups,
 * putIfAbsent and remove then take constant time, while iteration keeps insertion order.
 */
package util.collections;

import java.util.HashMap;
import java.util.Map;

public class HashedIterableMap<K, V> extends SafeIterableMap<K, V> {
   public final HashMap<K, Node<K, V>> index = new HashMap<>();

   public boolean contains(K k) {
      return index.containsKey(k);
   }

   @Override
   public Node<K, V> findNode(K k) {
      // Because findNode is overridden, the base remove also finds nodes through this index.
      return index.get(k);
   }

   @Override
   public V putIfAbsent(K k, V v) {
      Node<K, V> current = findNode(k);
      if (current != null) {
         return current.value;
      }
      // addNode only appends to the list, so the index must be updated here or later lookups would
      // miss the key.
      index.put(k, addNode(k, v));
      return null;
   }


   @Override
   public V remove(K k) {
      V removed = super.remove(k);
      // The key is removed from the index only after super.remove, because that call finds the
      // node through the index.
      index.remove(k);
      return removed;
   }

   // Returns the entry added just before the given key, or null if the key is absent.
   public Map.Entry<K, V> getEntry(K k) {
      if (contains(k)) {
         return index.get(k).prev;
      } else {
         return null;
      }
   }
}
