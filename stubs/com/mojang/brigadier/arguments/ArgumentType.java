// Stand-in for the command library.
package com.mojang.brigadier.arguments;

import java.util.Scanner;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(Scanner words) throws CommandSyntaxException;
}
