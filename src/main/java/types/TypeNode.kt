package types

/** A type in the type tree. */
interface TypeNode
