// Stand-in for Mojang's data-fixer Type: the mod passes null, so it has no members.
package com.mojang.datafixers.types;

public class Type<A> {
}
