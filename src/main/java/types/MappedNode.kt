package types

/** A type that a TypeMapper may map to. */
interface MappedNode : TypeNode
