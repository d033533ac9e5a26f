/*
 * Contract for specs holding nested types, with a builder that adds them one by one, in order.
 */
package com.squareup.kotlinpoet

interface TypeSpecHolder {
  val typeSpecs: List<TypeSpec>

  interface Builder<T : Builder<out T>> {
    fun addType(typeSpec: TypeSpec): T

    fun addTypes(typeSpecs: Iterable<TypeSpec>): T {
      typeSpecs.forEach { addType(it) }
      return this as T
    }
  }
}
