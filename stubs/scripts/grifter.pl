#!/usr/bin/perl
# Stand-in for Oracle's RTF tagging script grifter.pl (not in the repository), as the
# RTFWizard calls it: grifter.pl <rtf-dir>
# In each .rtf file of the folder it tags every topic with its context string (the text of its
# '#' footnote) as [[context]], so that the tags survive the compilation to HTML, where
# doccnvrt3.pl reads them into the book's map file and removes them. Each changed file is first
# copied to <name>.<date and time>.bak.
use strict;
use File::Copy;
use POSIX qw(strftime);
my $dir = shift;
my $stamp = strftime("%Y%m%d%H%M%S", localtime);
opendir(my $dh, $dir) or die "grifter.pl: $dir: $!\n";
foreach my $f (grep { /\.rtf$/i } readdir($dh)) {
    open(my $in, '<', "$dir/$f") or next;
    local $/; my $rtf = <$in>; close($in);
    next unless $rtf =~ s/(#\{\\footnote\s*#?\s*([^{}\\]+?)\s*\})/$1\[\[$2\]\]/g;
    copy("$dir/$f", "$dir/$f.$stamp.bak");
    open(my $out, '>', "$dir/$f") or die "grifter.pl: $f: $!\n";
    print $out $rtf; close($out);
}
closedir($dh);
