#!/usr/bin/perl
# Stand-in for Oracle's authoring script movedoc.pl (not in the repository), as the
# AuthoringWizard calls it: movedoc.pl -force <book> <ctrldir> <htmldir> <tools-dir>
# It moves the book's map <htmldir>/<book>.oht into the control directory.
use strict;
use File::Copy;
shift if $ARGV[0] eq '-force';
my ($book, $ctrldir, $htmldir) = @ARGV;
move("$htmldir/$book.oht", "$ctrldir/$book.oht") or die "movedoc.pl: $book.oht: $!\n";
